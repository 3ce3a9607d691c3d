/*
 * Emits the gym's ratings, mapped with toReview, as a single list. The list is empty when reviews
 * are turned off in the gym settings or when loading fails.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import androidx.compose.runtime.internal.StabilityInferred
import app.mapper2.toReview
import com.weldaza.fma.core.data.remote.ReviewsService
import com.weldaza.fma.core.domain.ParameterizedFlowUseCase
import com.weldaza.fma.core.domain.RatingEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

@StabilityInferred(parameters = 0)
public class GetReviews(
    private val reviewsService: ReviewsService,
    private val gymSettings: GetGymSettings,
) : ParameterizedFlowUseCase<Unit, List<RatingEntity>> {
    override fun invoke(param: Unit?): Flow<List<RatingEntity>> = flow {
        val gymSettings = gymSettings.asSuspending()
        // When reviews are disabled, the ratings service is never called.
        if (!gymSettings.reviewsEnabled) {
            emit(emptyList())
            return@flow
        }
        // Any Exception from fetching or mapping becomes an empty list, so collectors still get
        // exactly one emission. Errors from reading the gym settings are not caught here.
        val reviews = try {
                reviewsService.getRatings().map {
                    it.toReview()
                }
            } catch (e: Exception) {
                emptyList()
            }
        emit(reviews)
    }
}
