/*
 * Pairs the primary user's identity with a business link fetched for that user's id and the
 * selected location's subscriber id. The identity lookup runs first because its id keys the link
 * request.
 */
package com.weldaza.fma.feature.familyaccounts.domain.interactor

import com.weldaza.fma.core.domain.SuspendInvoker
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.profile.domain.interactor.GetPrimaryUserIdentityInfo
import app.booking.params.GetUserBusinessLinkParam

class GetPrimaryUserBusinessLink(
    private val getUserBusinessLink: GetUserBusinessLink,
    private val getPrimaryUserIdentityInfo: GetPrimaryUserIdentityInfo,
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId,
) : SuspendInvoker<Unit, UserBusinessLinkResult?> {
    override suspend fun invoke(param: Unit?): UserBusinessLinkResult? {
        // A missing primary identity ends the call with null before any link lookup.
        val userIdentityInfo = getPrimaryUserIdentityInfo() ?: return null
        val businessLink = getUserBusinessLink(
            GetUserBusinessLinkParam(
                userIdentityInfo.id,
                getSelectedLocationSubscriberId(),
            )
        )
        return UserBusinessLinkResult(userIdentityInfo, businessLink)
    }
}
