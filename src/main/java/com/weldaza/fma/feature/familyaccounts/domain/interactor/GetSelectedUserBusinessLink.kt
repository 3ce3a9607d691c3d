/*
 * Looks up the selected user's identity and, only when one exists, fetches that user's business
 * link for the optional site id, then wraps both in one result. With no selected identity the
 * result is null.
 */
package com.weldaza.fma.feature.familyaccounts.domain.interactor

import com.weldaza.fma.core.domain.SuspendInvoker
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedUserIdentityInfo
import app.booking.params.GetSelectedUserBusinessLinkParam
import app.booking.params.GetUserBusinessLinkParam

class GetSelectedUserBusinessLink(
    private val getSelectedUserIdentityInfo: GetSelectedUserIdentityInfo,
    private val getUserBusinessLink: GetUserBusinessLink
) : SuspendInvoker<GetSelectedUserBusinessLinkParam?, UserBusinessLinkResult?> {
    override suspend fun invoke(param: GetSelectedUserBusinessLinkParam?): UserBusinessLinkResult? {
        val userIdentityInfo = getSelectedUserIdentityInfo()
        val businessLink = if (userIdentityInfo != null) {
            getUserBusinessLink(
                GetUserBusinessLinkParam(
                    userId = userIdentityInfo.id,
                    siteId = param?.siteId,
                    forceRefresh = param?.forceRefresh ?: false
                )
            )
        } else {
            null
        }
        // The identity is checked again here so that a missing identity yields null rather than a
        // result holding an empty link.
        return if (userIdentityInfo != null) {
            UserBusinessLinkResult(
                identityInfo = userIdentityInfo,
                businessLink = businessLink
            )
        } else {
            null
        }
    }
}
