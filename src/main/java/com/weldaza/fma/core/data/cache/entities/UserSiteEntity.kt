package com.weldaza.fma.core.data.cache.entities

/** Row of table `user_site`: a site where Connect user [connectUserId] is client [siteClientId]. */
data class UserSiteEntity @JvmOverloads constructor(
    val id: Long,
    val connectUserId: String?,
    val siteId: Int,
    val siteName: String?,
    val siteClientId: Int,
    val activePaymentMethodId: Long? = null,
) : TimestampedEntity() {
    val clientId get() = siteClientId
}
