/*
 * Lists the ratings of a location and opens a details dialog for the one tapped. loadReviews
 * fetches from ReviewsService, maps each result with toReview and hands the list to the view
 * model, which owns the adapter; the empty text is then toggled. The details dialog and the edit
 * dialog are both shown in childFragmentManager, which makes this fragment their parentFragment.
 * That is how ReviewDetailsDialog reaches onEditRequested, onRatingUpdated and loadReviews here.
 */
package com.weldaza.fma.feature.reviews

import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.mapper2.toReview
import com.weldaza.fma.core.data.remote.ReviewsService
import com.weldaza.fma.core.domain.RatingEntity
import com.weldaza.fma.views.fragments.dialogs.RateReviewDialog
import com.weldaza.fma.views.viewmodels.ReviewsViewModel
import com.weldaza.gethotyoga.R
import kotlinx.coroutines.launch
import logging.Timber
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The studio location's reviews (reviews the member blocked left out); a review opens its details. */
class ReviewsFragment : Fragment(R.layout.fragment_reviews) {
    private val viewModel: ReviewsViewModel by viewModel()
    private val reviewsService: ReviewsService by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.reviews_list)!!
        val emptyText = view.findViewById<TextView>(R.id.reviews_empty)!!
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = viewModel.adapter
        // Taps that deliver a null rating are ignored.
        viewModel.adapter.setCallback { rating -> rating?.let(::showDetails) }
        loadReviews(emptyText)
    }

    /** Loads the reviews again (after the member reported one). */
    fun loadReviews(emptyText: TextView? = view?.findViewById(R.id.reviews_empty)) {
        // viewLifecycleOwner throws when there is no view, so this must be called only between
        // onViewCreated and onDestroyView. The launched load is cancelled when the view goes away.
        viewModel.adapter.setLoading(true)
        viewLifecycleOwner.lifecycleScope.launch {
            val ratings = try {
                reviewsService.getLocationRatings().map { it.toReview() }
            } catch (e: Exception) {
                Timber.e(e, "Could not load the reviews")
                emptyList()
            }
            // Loading is cleared on both paths, because the catch above always yields a list.
            viewModel.adapter.setLoading(false)
            viewModel.setRatings(ratings, true) {
                // Decides from the adapter's item count: 0 items shows the empty text, and 3 items
                // hide it.
                emptyText?.visibility = if (viewModel.adapter.itemCount == 0) View.VISIBLE else View.GONE
            }
        }
    }

    private fun showDetails(rating: RatingEntity) {
        // The dialog is shown under TAG, which onEditRequested uses to find and dismiss it.
        ReviewDetailsDialog.newInstance(rating).show(childFragmentManager, ReviewDetailsDialog.TAG)
    }

    /** The member's own review, to edit in the rate-and-review dialog; the list reloads once it is saved. */
    fun onEditRequested(rating: RatingEntity) {
        (childFragmentManager.findFragmentByTag(ReviewDetailsDialog.TAG) as? DialogFragment)?.dismiss()
        val dialog = RateReviewDialog.newInstance(null, rating)
        dialog.setRateReviewListener(object : RateReviewDialog.RateReviewListener {
            // The saved star value is ignored; the reload picks up the edited review.
            override fun onReviewSaved(rating: Int) = loadReviews()

            override fun onReviewFailed(error: Throwable) {
                Timber.e(error, "Could not save the review")
                // The failure may arrive after the fragment is detached; then context is null and
                // only the log entry remains.
                context?.let { Toast.makeText(it, R.string.review_save_failed, Toast.LENGTH_LONG).show() }
            }
        })
        dialog.show(childFragmentManager, RATE_REVIEW_TAG)
    }

    private companion object {
        const val RATE_REVIEW_TAG = "RateReviewDialog"
    }

    /** A vote changed the review's counts. */
    fun onRatingUpdated(rating: RatingEntity) {
        // Replaces the matching item in the adapter instead of reloading the whole list.
        viewModel.adapter.updateItem(rating)
    }
}
