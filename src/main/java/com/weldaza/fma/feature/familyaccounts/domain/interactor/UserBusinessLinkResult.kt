package com.weldaza.fma.feature.familyaccounts.domain.interactor

import com.weldaza.fma.feature.familyaccounts.domain.BusinessLink
import com.weldaza.fma.feature.profile.domain.ProfileUser

/**
 * Result holding a user's identity info and business link.
 */
data class UserBusinessLinkResult(
    val identityInfo: ProfileUser,
    val businessLink: BusinessLink?
)
