package select

/** A site and the id of one of its locations within that site (0 when the site has only one). */
data class MasterLocationParam(val siteId: Int, val siteLocationId: Int = 0)
