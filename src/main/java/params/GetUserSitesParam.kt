package params

/** Asks for the sites where the member is a client; [cacheOnly] reads only what is cached. */
data class GetUserSitesParam(val cacheOnly: Boolean = false, val includeInactive: Boolean = false)
