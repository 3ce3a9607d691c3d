package com.weldaza.fma.core.domain

import userid.ConnectUserId

data class UserSiteEntity(
    val id: Long,
    val connectUserId: ConnectUserId,
    val siteId: SiteId,
    val siteName: String,
    val siteClientId: SubscriberClientId
)
