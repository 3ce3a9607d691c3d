package com.weldaza.fma.feature.profile

import com.weldaza.fma.core.domain.VisitEntity
import com.weldaza.fma.views.fragments.dialogs.RateReviewDialog

/** The schedule's answer to a review of [visitEntity] (row [itemIndex]): saved, reload the visits; failed, say so. */
class RateReviewCallback(
    private val visitEntity: VisitEntity,
    private val itemIndex: Int?,
    private val fragment: ProfileScheduleFragment,
) : RateReviewDialog.RateReviewListener {
    override fun onReviewSaved(rating: Int) {
        fragment.onReviewSaved(visitEntity, itemIndex)
    }

    override fun onReviewFailed(error: Throwable) {
        fragment.onReviewFailed(error)
    }
}
