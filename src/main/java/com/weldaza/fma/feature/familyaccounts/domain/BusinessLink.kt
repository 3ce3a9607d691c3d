package com.weldaza.fma.feature.familyaccounts.domain

import com.weldaza.fma.core.domain.SiteId
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.feature.authentication.domain.IdentityUserId

/** The link of identity user [userId] to client [subscriberClientId] at site [siteId]. */
data class BusinessLink(
    val userId: IdentityUserId,
    val subscriberClientId: SubscriberClientId,
    val siteId: SiteId,
) {
    val id: SubscriberClientId get() = subscriberClientId
}
