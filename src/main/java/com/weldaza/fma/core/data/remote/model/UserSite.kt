package com.weldaza.fma.core.data.remote.model

/** A site where the member is a client, with the member's client id there. */
data class UserSite(
    val id: Long = 0,
    val siteId: Long = 0,
    val siteName: String? = null,
    val clientId: String? = null,
    val connectUserId: String? = null,
)
