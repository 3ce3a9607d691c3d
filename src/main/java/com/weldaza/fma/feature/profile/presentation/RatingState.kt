package com.weldaza.fma.feature.profile.presentation

import android.os.Parcelable
import com.weldaza.fma.core.domain.RatingEntity
import kotlinx.parcelize.Parcelize

/** Whether and how the member rated a visit. */
sealed class RatingState : Parcelable {
    /** Not rateable: ratings are off, or the visit is as its list sent it. */
    @Parcelize
    object ProfileOption : RatingState()

    /** Rateable and not rated yet. */
    @Parcelize
    object Pending : RatingState()

    /** Rated with [ratingEntity]. */
    @Parcelize
    data class Rated(val ratingEntity: RatingEntity) : RatingState()
}
