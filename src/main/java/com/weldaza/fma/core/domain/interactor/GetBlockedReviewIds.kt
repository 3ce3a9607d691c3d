package com.weldaza.fma.core.domain.interactor

import com.weldaza.fma.core.data.cache.BlockedReviewDao
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo

/** Ids of the reviews the member blocked (reported) at the selected studio location. */
class GetBlockedReviewIds(
    private val blockedReviewDao: BlockedReviewDao,
    private val getSelectedGymInfo: GetSelectedGymInfo,
) {
    suspend operator fun invoke(): Collection<Long> {
        val gym = getSelectedGymInfo.asSuspending()
        return blockedReviewDao.getReviewIds(gym.siteId.toString(), gym.locationId.toString()).mapNotNull { it.toLongOrNull() }
    }
}
