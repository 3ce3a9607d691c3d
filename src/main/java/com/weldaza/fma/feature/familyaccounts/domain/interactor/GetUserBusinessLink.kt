package com.weldaza.fma.feature.familyaccounts.domain.interactor

import app.booking.params.GetUserBusinessLinkParam
import app.remote.CacheStrategy
import app.remote.UserBusinessLinkRepository
import com.weldaza.fma.core.domain.SiteId
import com.weldaza.fma.core.domain.SuspendInvoker
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.familyaccounts.domain.BusinessLink
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo

/**
 * Interactor to fetch a [BusinessLink] for a given [IdentityUserId] and site.
 * Returns null without a param or user id; without a site the selected gym's site is used.
 */
class GetUserBusinessLink(
        private val getSelectedGymInfo: GetSelectedGymInfo,
        private val userBusinessLinkRepository: UserBusinessLinkRepository,
) :
        SuspendInvoker<GetUserBusinessLinkParam?, BusinessLink?> {

    override suspend fun invoke(param: GetUserBusinessLinkParam?): BusinessLink? {
        val input = param ?: return null
        val userId = input.userId ?: return null
        val siteId = input.siteId ?: SiteId(getSelectedGymInfo.asSuspending().siteId)
        val cacheStrategy = if (input.forceRefresh) CacheStrategy.CacheControl() else null
        return userBusinessLinkRepository.getUserBusinessLink(userId = userId, siteId = siteId, source = cacheStrategy)
    }
}
