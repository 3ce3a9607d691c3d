package com.weldaza.fma.feature.profile.domain

import com.weldaza.fma.core.domain.ClientProfile
import com.weldaza.fma.core.domain.ConnectUserProfile
import com.weldaza.fma.core.domain.SubscriberClientCheckInId
import com.weldaza.fma.feature.familyaccounts.domain.BusinessLink

/** A member's client at a site: the link of their identity to it, its profile, their Connect profile and check-in id. */
data class SubscriberClientProfile(
    val userBusinessLink: BusinessLink,
    val subscriberClientProfile: ClientProfile,
    val connectUserProfile: ConnectUserProfile?,
    val subscriberClientCheckInId: SubscriberClientCheckInId?,
) {
    val clientProfile: ClientProfile get() = subscriberClientProfile
}
