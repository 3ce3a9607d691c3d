package com.weldaza.fma.feature.reviews.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.weldaza.fma.core.domain.RatingEntity

/** The review's header: what was visited, the stars and the author. */
class ReviewHeaderViewModel {
    private val rating = MutableLiveData<RatingEntity>()

    val ratingData: LiveData<RatingEntity> = rating
    val title = rating.map { it.visitName }
    val stars = rating.map { it.rating }

    fun setRating(value: RatingEntity) {
        rating.postValue(value)
    }
}
