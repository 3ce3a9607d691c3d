/*
 * Shows one rating in a data-bound dialog and reports the outcomes to the hosting reviews list.
 * The rating comes in through the fragment arguments set by newInstance and is handed to the view
 * model each time the view is built. The view model's event and vote-error streams are observed
 * for as long as the view exists. The public on... methods pass results up only when the parent
 * fragment is a ReviewsFragment, so the dialog must be shown in that fragment's
 * childFragmentManager for them to reach it.
 */
package com.weldaza.fma.feature.reviews

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import app.databinding.ReviewDetailBindingImpl
import com.weldaza.fma.core.domain.RatingEntity
import com.weldaza.fma.feature.reviews.presentation.ReviewDetailsViewModel
import com.weldaza.gethotyoga.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/** A review with the studio's response: vote it helpful or not, report it, or edit it when it is the member's own. */
class ReviewDetailsDialog : DialogFragment() {
    private val viewModel: ReviewDetailsViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ReviewDetailBindingImpl.inflate(inflater)
        // Without a lifecycle owner, the binding would not follow the view model's LiveData
        // values.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        binding.closeIcon.setOnClickListener { dismiss() }
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so a late
        // event does not touch a dead view.
        viewModel.eventStream.observe(viewLifecycleOwner, ObserverFunctionWrapper(ReviewDetailsDialogOnCreateViewClosure2x1(this)))
        viewModel.voteErrorStream.observe(viewLifecycleOwner, ObserverFunctionWrapper(ReviewDetailsDialogOnCreateViewClosure2x2))
        @Suppress("DEPRECATION")
        requireArguments().getParcelable<RatingEntity>(ARG_RATING)?.let(viewModel::updateRating)
        return binding.root
    }

    fun onEditRequested(rating: RatingEntity) {
        (parentFragment as? ReviewsFragment)?.onEditRequested(rating)
    }

    fun onRatingUpdated(rating: RatingEntity) {
        (parentFragment as? ReviewsFragment)?.onRatingUpdated(rating)
    }

    /**
     * Order matters: the toast needs requireContext, which fails once the dialog is detached, so
     * dismiss comes last after the parent has been asked to reload.
     */
    fun onReportedAbuse(rating: RatingEntity) {
        Toast.makeText(requireContext(), R.string.review_reported, Toast.LENGTH_LONG).show()
        (parentFragment as? ReviewsFragment)?.loadReviews()
        dismiss()
    }

    fun onReportFailed() {
        Toast.makeText(requireContext(), R.string.review_report_failed, Toast.LENGTH_LONG).show()
    }

    fun onLoginRequired() {
        // A null button listener means OK only closes the alert.
        AlertDialog.Builder(requireContext()).setMessage(R.string.review_login_required).setPositiveButton(android.R.string.ok, null).show()
    }

    companion object {
        const val TAG = "ReviewDetailsDialog"
        private const val ARG_RATING = "rating"

        /**
         * The rating is stored as a Parcelable in the arguments under ARG_RATING, the key that
         * onCreateView reads.
         */
        fun newInstance(rating: RatingEntity) = ReviewDetailsDialog().apply {
            arguments = Bundle().apply { putParcelable(ARG_RATING, rating) }
        }
    }
}
