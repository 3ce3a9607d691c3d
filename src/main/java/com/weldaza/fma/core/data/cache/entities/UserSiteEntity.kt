package com.weldaza.fma.core.data.cache.entities

import com.weldaza.fma.core.domain.SiteId
import userid.ConnectUserId

/** Row of table `user_site`: a site where Connect user [connectUserId] is client [siteClientId]. */
data class UserSiteEntity @JvmOverloads constructor(
    val id: Long,
    val connectUserId: String?,
    val siteId: Int,
    val siteName: String?,
    val siteClientId: Int,
    val activePaymentMethodId: Long? = null,
) : TimestampedEntity() {
    /** A new row (its [site] key is [siteId]'s). */
    @Suppress("UNUSED_PARAMETER")
    constructor(connectUserId: ConnectUserId, site: String, siteClientId: String, siteId: SiteId, siteName: String) :
        this(0, connectUserId.value, siteId.id.toInt(), siteName, siteClientId.toIntOrNull() ?: 0)

    val clientId get() = siteClientId
}
