/*
 * Owns a review list adapter and fills it with ratings after removing blocked review ids. Gym
 * settings are loaded once at creation to decide whether staff names are shown.
 */
package com.weldaza.fma.views.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.domain.RatingEntity
import com.weldaza.fma.core.domain.interactor.GetBlockedReviewIds
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import com.weldaza.fma.views.fragments.adapters.ReviewListAdapter
import kotlinx.coroutines.launch

class ReviewsViewModel(
    private val getGymSettings: GetGymSettings,
    private val getBlockedReviewIds: GetBlockedReviewIds
) : ViewModel() {

    private val reviewsAdapter = ReviewListAdapter()

    val adapter: ReviewListAdapter
        get() = reviewsAdapter

    init {
        viewModelScope.launch {
            val settings = getGymSettings.asSuspending()
            reviewsAdapter.setShowStaffName(settings.shouldShowStaffName())
        }
    }

    /**
     * When resetList is true the adapter's items are replaced, otherwise they are appended;
     * onComplete runs inside the coroutine after the adapter is updated.
     */
    fun setRatings(ratings: List<RatingEntity>, resetList: Boolean, onComplete: () -> Unit) {
        viewModelScope.launch {
            // Blocked ids are fetched again on every call rather than cached here.
            val blockedIds = getBlockedReviewIds()
            val filteredRatings = ratings.filterNot { blockedIds.contains(it.id) }
            if (resetList) {
                reviewsAdapter.setItems(filteredRatings)
            } else {
                reviewsAdapter.addItems(filteredRatings)
            }
            onComplete()
        }
    }
}
