package params

/** Asks for the member's sites that are also the app's sites. */
data class UserSiteIdsRequest(val includeInactive: Boolean = false)
