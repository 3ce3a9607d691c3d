package com.weldaza.fma.core.domain

import userid.ConnectUserId

data class UserSiteEntity(
    val id: Long,
    val connectUserId: ConnectUserId,
    val siteId: SiteId,
    val siteName: String,
    val siteClientId: SubscriberClientId
)

/** The site [siteId] of Connect user [connectUserId] from its cache row, which keeps no site name. */
@Suppress("UNUSED_PARAMETER")
fun UserSiteEntity(
    id: Long,
    connectUserId: ConnectUserId,
    siteId: SiteId,
    activePaymentMethodId: Long?,
    clientId: SubscriberClientId,
) = UserSiteEntity(id, connectUserId, siteId, "", clientId)
