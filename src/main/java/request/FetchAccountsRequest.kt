package request

/** The accounts request of member [userId] at site [siteId], location [locationId]. */
data class FetchAccountsRequest(val userId: String, val siteId: Int, val locationId: Int)
