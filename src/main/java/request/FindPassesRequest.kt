package request

/** The passes request of member [userId] at [siteIds], active ones only when [activeOnly]. */
class FindPassesRequest(val userId: String, val activeOnly: Boolean, val siteIds: IntArray)
