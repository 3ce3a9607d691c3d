package param

/** The gender options ("accounts" of the site's client settings) of site [siteId]. */
data class FetchAccountsParam(
    val siteId: Int,
    val isOnlineEnabled: Boolean,
    val active: Boolean,
    val prospectiveClasses: List<String>,
)
