package app.sync

/** A Connect user ([identityId]) at the studio's site [siteId]. */
data class SyncParams(
    val identityId: String,
    val siteId: Long,
)
