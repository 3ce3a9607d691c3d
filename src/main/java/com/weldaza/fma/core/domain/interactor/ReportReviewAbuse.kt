package com.weldaza.fma.core.domain.interactor

import com.weldaza.fma.core.data.cache.BlockedReviewDao
import com.weldaza.fma.core.data.cache.entities.BlockedReviewEntity
import com.weldaza.fma.core.data.remote.ReviewsService
import com.weldaza.fma.core.domain.RatingEntity
import com.weldaza.fma.core.domain.ResultState

/** Reports a review as abusive and blocks it for the member, so the reviews list leaves it out. */
class ReportReviewAbuse(
    private val reviewsService: ReviewsService,
    private val blockedReviewDao: BlockedReviewDao,
) {
    suspend fun execute(rating: RatingEntity): ResultState = try {
        reviewsService.reportAbuse(rating.id)
        blockedReviewDao.insert(
            BlockedReviewEntity(rating.id.toString(), rating.locationInfo.siteId.toString(), rating.locationInfo.siteLocationId.toString())
        )
        ResultState.Empty
    } catch (e: Exception) {
        ResultState.Error(e)
    }
}
