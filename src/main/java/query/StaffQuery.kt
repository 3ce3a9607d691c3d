package query

/** Staff member [staffId] of site [ownerId]. */
data class StaffQuery(val staffId: Long, val ownerId: String)
