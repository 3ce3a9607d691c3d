/*
 * Builds a rating dialog from its arguments: a five-star bar with whole-star steps and a text
 * field, both prefilled from the earlier RatingEntity when one is passed. Submitting sends a
 * Rating made of the visit id, star count and text to the injected ReviewsService, inside the
 * hosting activity's lifecycle scope. On success the listener gets the saved star count and the
 * task callback gets the result mapped with toReview. On an exception only the listener is told.
 */
package com.weldaza.fma.views.fragments.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RatingBar
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.mapper2.toReview
import com.mindbodyonline.contracts.interfaces.TaskCallback
import com.mindbodyonline.domain.Rating
import com.weldaza.fma.core.data.remote.ReviewsService
import com.weldaza.fma.core.domain.RatingEntity
import com.weldaza.fma.core.domain.VisitEntity
import com.weldaza.gethotyoga.R
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * Rates and reviews a visit ([newInstance]: the visit, and the member's earlier review of it when editing): stars and
 * a text, saved with the review service; the [RateReviewListener] hears whether it was saved, the [TaskCallback]
 * receives the saved review.
 */
class RateReviewDialog : DialogFragment() {

    /** Hears the outcome of saving the review. */
    interface RateReviewListener {
        fun onReviewSaved(rating: Int)

        fun onReviewFailed(error: Throwable)
    }

    private val reviewsService: ReviewsService by inject()
    private var listener: RateReviewListener? = null
    private var taskCallback: TaskCallback<RatingEntity>? = null

    fun setTaskCallback(callback: TaskCallback<RatingEntity>) {
        taskCallback = callback
    }

    fun setRateReviewListener(listener: RateReviewListener) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        // Either argument may be null. The title falls back from the visit's name to the earlier
        // review's visitName, and then to an empty string.
        val visit = arguments?.getParcelable<VisitEntity>(ARG_VISIT)
        val existing = arguments?.getParcelable<RatingEntity>(ARG_RATING)
        val stars = RatingBar(context).apply {
            numStars = 5
            stepSize = 1f
            rating = existing?.rating?.toFloat() ?: 0f
        }
        val text = EditText(context).apply {
            hint = getString(R.string.rate_review_hint)
            setText(existing?.text.orEmpty())
        }
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(stars)
            addView(text)
        }
        return AlertDialog.Builder(context)
            .setTitle(getString(R.string.rate_review_title, visit?.name ?: existing?.visitName.orEmpty()))
            .setView(content)
            .setPositiveButton(R.string.rate_review_submit) { _, _ ->
                save(visit?.siteVisitId ?: existing?.visitId ?: 0L, stars.rating.toInt(), text.text.toString())
            }
            .setNegativeButton(R.string.dismiss, null)
            .create()
    }

    private fun save(visitId: Long, stars: Int, reviewText: String) {
        // Copied into locals before launching, so the coroutine does not read them from the dialog
        // after it has closed.
        val listener = listener
        val taskCallback = taskCallback
        val service = reviewsService
        // The activity's scope is used, so the save is not cancelled when the dialog closes on the
        // button tap.
        requireActivity().lifecycleScope.launch {
            try {
                val saved = service.saveRating(Rating(visitId = visitId, rating = stars, reviewText = reviewText))
                listener?.onReviewSaved(saved.rating)
                taskCallback?.onTaskComplete(saved.toReview())
            } catch (error: Exception) {
                listener?.onReviewFailed(error)
            }
        }
    }

    companion object {
        private const val ARG_VISIT = "visit"
        private const val ARG_RATING = "rating"

        /**
         * Both may be null. They are stored in the arguments Bundle, so they survive recreation of
         * the fragment.
         */
        fun newInstance(visit: VisitEntity?, rating: RatingEntity?): RateReviewDialog = RateReviewDialog().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_VISIT, visit)
                putParcelable(ARG_RATING, rating)
            }
        }
    }
}
