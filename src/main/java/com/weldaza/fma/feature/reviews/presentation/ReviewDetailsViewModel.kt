/*
 * Shows one review on a details screen and handles what the user can do with it: vote up or down,
 * report abuse and ask to edit. updateRating fills ratingData and, for signed-in users, loads the
 * user's relation to the review into relationData. Every display field is a LiveData map over one
 * of these two holders. A successful vote sets the relation locally and then reloads the rating so
 * the counts change. One-off outcomes go out through events, and failed loads and votes go through
 * voteErrors.
 */
package com.weldaza.fma.feature.reviews.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.weldaza.gethotyoga.R
import com.weldaza.fma.core.domain.RatingEntity
import com.weldaza.fma.core.domain.ResultState
import com.weldaza.fma.core.domain.UserRelationToReviewEntity
import com.weldaza.fma.core.domain.interactor.ReportReviewAbuse
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.core.functional.SuspendComposeResult
import com.weldaza.fma.core.functional.execute
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import com.weldaza.fma.feature.reviews.domain.interactor.GetReview
import com.weldaza.fma.feature.reviews.domain.interactor.GetUserRelationToReview
import com.weldaza.fma.feature.reviews.domain.interactor.ReviewVoteDown
import com.weldaza.fma.feature.reviews.domain.interactor.ReviewVoteUp
import reviewparams.GetReviewParams
import reviewparams.ReviewVoteDownParams
import reviewparams.ReviewVoteUpParams
import reviewparams.UserRelationParams
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ReviewDetailsViewModel(
  private val getUserLoginStatus: GetUserLoginStatus,
  private val reviewVoteUp: ReviewVoteUp,
  private val reviewVoteDown: ReviewVoteDown,
  private val getUserRelationToReview: GetUserRelationToReview,
  private val getReview: GetReview,
  private val reportReviewAbuse: ReportReviewAbuse
) : ViewModel() {
    /**
     * Feeds every review display field. It stays empty until updateRating runs, and while it is
     * empty the actions below either return early or throw.
     */
    private val ratingData = MutableLiveData<RatingEntity>()
    /**
     * Set only by a relation load or a successful vote. For signed-out users the load is skipped,
     * so the fields mapped from it get no value.
     */
    private val relationData = MutableLiveData<UserRelationToReviewEntity>()

    val headerViewModel = ReviewHeaderViewModel()

    val reviewText = ratingData.map { it.reviewText }
    val ratingDate = ratingData.map { it.reviewDate }
    val totalVotes = ratingData.map { it.totalVotes }
    val upVotes = ratingData.map { it.upVotes }

    /**
     * A null or empty responseText, such as "", gives false, which hides the response section.
     */
    val showResponse = ratingData.map { !it.responseText.isNullOrEmpty() }
    val responseText = ratingData.map { it.responseText }
    val responseDate = ratingData.map { it.responseDate }

    val relationLoading = MutableLiveData(false)

    /**
     * Author hides the vote controls and shows the edit button, so these two fields are always
     * opposite for the same relation.
     */
    val showUserRelation = relationData.map { it != UserRelationToReviewEntity.Author }
    val showEditButton = relationData.map { it == UserRelationToReviewEntity.Author }
    val voteUpActivated = relationData.map { it == UserRelationToReviewEntity.UpVote }
    val voteDownActivated = relationData.map { it == UserRelationToReviewEntity.DownVote }
    /**
     * Gives a string resource id, not text: the author variant for Author and the general one for
     * any other relation.
     */
    val ratingHelpfulQueryText = relationData.map {
        if (it == UserRelationToReviewEntity.Author) {
            R.string.review_helpful_query_author
        } else {
            R.string.review_helpful_query
        }
    }

    private val events = SingleLiveEvent<ReviewDetailsEvent>()
    val eventStream: LiveData<ReviewDetailsEvent> = events

    private val voteErrors = SingleLiveEvent<ReviewDetailsFailure>()
    val voteErrorStream: LiveData<ReviewDetailsFailure> = voteErrors

    /**
     * Takes the rating as a parameter because updateRating has only just called postValue, so
     * ratingData may not hold it yet.
     */
    private fun fetchRelationToReview(rating: RatingEntity) {
        viewModelScope.launch {
            // Stays true for the whole request and is reset whether the call succeeds or fails.
            relationLoading.postValue(true)
            when (val result = SuspendComposeResult.execute {
                getUserRelationToReview(UserRelationParams(rating.id))
            }) {
                is Result2.ComposeSuccess -> relationData.postValue(result.value)

                is Result2.ComposeFailure -> {
                    voteErrors.postValue(
                        ReviewDetailsFailure.RelationLoadFailed(
                            result.exception
                        )
                    )
                }
            }

            relationLoading.postValue(false)
        }
    }

    /**
     * Needs a loaded rating and returns quietly without one. Signed-out users get LoginRequired
     * and no report is sent.
     */
    fun reportAbuse() {
        GlobalScope.launch {
            val rating = ratingData.value ?: return@launch
            val data = events
            if (!getUserLoginStatus.isAuthenticated()) {
                data.postValue(ReviewDetailsEvent.LoginRequired)
                return@launch
            }

            // Only Empty and Error are handled, so any other ResultState posts no event.
            when (reportReviewAbuse.execute(rating)) {
                is ResultState.Empty -> {
                    data.postValue(ReviewDetailsEvent.ReportedAbuse(rating))
                }

                is ResultState.Error -> {
                    data.postValue(ReviewDetailsEvent.ReportFailed)
                }
            }
        }
    }

    fun reviewDown() {
        viewModelScope.launch {
            when (val result = SuspendComposeResult.execute {
                // If no rating is loaded, the block throws IllegalArgumentException inside execute
                // and no vote is sent.
                reviewVoteDown(ReviewVoteDownParams((ratingData.value ?: throw IllegalArgumentException()).id))
            }) {
                is Result2.ComposeSuccess -> {
                    // Set from the vote result alone, before the refreshed rating arrives.
                    relationData.postValue(UserRelationToReviewEntity.DownVote)
                    // Reload the rating so the vote counts reflect the new vote
                    refreshRating()
                }

                is Result2.ComposeFailure ->
                    voteErrors.postValue(ReviewDetailsFailure.ReviewDownFailed(result.exception))
            }
        }
    }

    fun reviewUp() {
        viewModelScope.launch {
            when (val result = SuspendComposeResult.execute {
                // Works like reviewDown, but records UpVote and reports ReviewUpFailed.
                reviewVoteUp(ReviewVoteUpParams((ratingData.value ?: throw IllegalArgumentException()).id))
            }) {
                is Result2.ComposeSuccess -> {
                    relationData.postValue(UserRelationToReviewEntity.UpVote)
                    // Reload the rating so the vote counts reflect the new vote
                    refreshRating()
                }

                is Result2.ComposeFailure ->
                    voteErrors.postValue(ReviewDetailsFailure.ReviewUpFailed(result.exception))
            }
        }
    }

    /**
     * Reloads the review using the id of the current rating. The result replaces ratingData, which
     * updates every mapped display field, and RatingUpdated passes the new rating to observers.
     */
    private suspend fun refreshRating() {
        when (val result = SuspendComposeResult.execute {
            ratingData.value?.let { getReview(GetReviewParams(it.id)) }
                ?: throw IllegalArgumentException()
        }) {
            is Result2.ComposeFailure ->
                voteErrors.postValue(ReviewDetailsFailure.RatingRefreshFailed(result.exception))

            is Result2.ComposeSuccess -> {
                val rating = result.value
                ratingData.postValue(rating)
                events.postValue(ReviewDetailsEvent.RatingUpdated(rating))
            }
        }
    }

    fun updateRating(rating: RatingEntity) {
        // The header gets the rating directly. The relation is loaded only when the user is signed
        // in.
        headerViewModel.setRating(rating)
        ratingData.postValue(rating)
        if (getUserLoginStatus.isAuthenticated()) {
            fetchRelationToReview(rating)
        }
    }

    fun requestEdit() {
        // Posts no event while no rating is loaded.
        val rating = ratingData.value ?: return
        events.postValue(ReviewDetailsEvent.EditRequested(rating))
    }
}
