package com.weldaza.fma.feature.reviews

import com.weldaza.fma.feature.reviews.presentation.ReviewDetailsFailure
import ho.a_2

/**
 * Logs [ReviewDetailsFailure]s
 */
internal object ReviewDetailsDialogOnCreateViewClosure2x2 : (ReviewDetailsFailure) -> Unit {

    fun handleFailure(failure: ReviewDetailsFailure) {
        when (failure) {
            is ReviewDetailsFailure.ReviewDownFailed ->
                a_2.a.f(failure.value, "Network error upVoting review")
            is ReviewDetailsFailure.ReviewUpFailed ->
                a_2.a.f(failure.value, "Network error downVoting review")
            is ReviewDetailsFailure.RelationLoadFailed ->
                a_2.a.f(failure.value, "Network error getting user relation to review")
            is ReviewDetailsFailure.RatingRefreshFailed ->
                a_2.a.f(failure.value, "Network error getting review")
        }
    }

    override fun invoke(p1: ReviewDetailsFailure) {
        handleFailure(p1)
    }

}
