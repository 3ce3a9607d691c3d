/*
 * Turns the raw isCancellable value of a visit-cancel model into a VisitCancellationState by
 * comparing it against each known state's value.
 */
package app.booking

import com.weldaza.fma.feature.book.presentation.result.VisitCancellationState
import com.weldaza.fma.feature.book.presentation.result.VisitCancellationState.CLASS_HAS_STARTED_OR_CANNOT_CANCEL_IN_CONSUMER_MODE
import com.weldaza.fma.feature.book.presentation.result.VisitCancellationState.EARLY_CANCELLABLE
import com.weldaza.fma.feature.book.presentation.result.VisitCancellationState.LATE_CANCELLABLE
import com.weldaza.fma.feature.book.presentation.result.VisitCancellationState.UNKNOWN
import com.weldaza.fma.feature.book.presentation.result.VisitCancellationState.VISIT_ALREADY_CANCELLED
import com.mindbodyonline.domain.apiModels.VisitCancelModel

fun VisitCancelModel.toVisitCancellationState(): VisitCancellationState =
    when (this.isCancellable) {
        // Branches are checked top to bottom by equality, so if two states shared a value, the
        // earlier branch would win.
        CLASS_HAS_STARTED_OR_CANNOT_CANCEL_IN_CONSUMER_MODE.value ->
            CLASS_HAS_STARTED_OR_CANNOT_CANCEL_IN_CONSUMER_MODE
        EARLY_CANCELLABLE.value -> EARLY_CANCELLABLE
        LATE_CANCELLABLE.value -> LATE_CANCELLABLE
        // Any value that matches no listed state yields UNKNOWN instead of failing.
        VISIT_ALREADY_CANCELLED.value -> VISIT_ALREADY_CANCELLED
        else -> UNKNOWN
    }
