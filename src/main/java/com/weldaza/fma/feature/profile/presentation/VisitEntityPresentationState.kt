package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.core.domain.VisitEntity
import com.weldaza.fma.feature.profile.domain.VisitEntityDirection

/** A row of the profile schedule: a visit, or the header of a direction (upcoming) that has no visits. */
sealed class VisitEntityPresentationState {
    abstract val direction: VisitEntityDirection

    /** A visit of [entityDirection]; its primary (cancel) or secondary (livestream) action may be loading. */
    data class VisitItem(
        val visitEntity: VisitEntity,
        val entityDirection: VisitEntityDirection,
        var primaryLoading: Boolean = false,
        var secondaryLoading: Boolean = false,
    ) : VisitEntityPresentationState() {
        override val direction: VisitEntityDirection get() = entityDirection
    }

    /** No visits in [direction]: the row offers to explore classes. */
    data class DirectionHeader(override val direction: VisitEntityDirection) : VisitEntityPresentationState()
}
