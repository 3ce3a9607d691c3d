package params

/** Whose accounts to fetch: member [userId] at site [siteId], location [locationId]. */
data class FetchAccountsParam(val userId: String, val siteId: Int, val locationId: Int)
