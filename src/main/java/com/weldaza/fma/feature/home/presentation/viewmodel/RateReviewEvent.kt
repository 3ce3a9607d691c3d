package com.weldaza.fma.feature.home.presentation.viewmodel

import com.weldaza.fma.core.domain.RatingEntity
import com.weldaza.fma.core.domain.VisitEntity

/** Home asks to rate a visit ([Visit]) or to edit the member's review of it ([Review]). */
sealed class RateReviewEvent {
    data class Visit(val visit: VisitEntity) : RateReviewEvent()

    data class Review(val rating: RatingEntity) : RateReviewEvent()
}
