/*
 * Logs each ReviewDetailsFailure as an error through Timber. It passes the failure's value along
 * with a message naming the network step that failed. It is a stateless singleton whose invoke
 * calls handleFailure, so the one instance can be passed wherever a (ReviewDetailsFailure) -> Unit
 * is expected.
 */
package com.weldaza.fma.feature.reviews

import com.weldaza.fma.feature.reviews.presentation.ReviewDetailsFailure
import logging.Timber

/**
 * Logs [ReviewDetailsFailure]s
 */
internal object ReviewDetailsDialogOnCreateViewClosure2x2 : (ReviewDetailsFailure) -> Unit {

    fun handleFailure(failure: ReviewDetailsFailure) {
        // Nothing is rethrown or shown to the user; each failure only produces a log entry.
        when (failure) {
            is ReviewDetailsFailure.ReviewDownFailed ->
                Timber.e(failure.value, "Network error downVoting review")
            is ReviewDetailsFailure.ReviewUpFailed ->
                Timber.e(failure.value, "Network error upVoting review")
            is ReviewDetailsFailure.RelationLoadFailed ->
                Timber.e(failure.value, "Network error getting user relation to review")
            is ReviewDetailsFailure.RatingRefreshFailed ->
                Timber.e(failure.value, "Network error getting review")
        }
    }

    override fun invoke(p1: ReviewDetailsFailure) {
        handleFailure(p1)
    }

}
