/*
 * Translates a visit's cancellability into the presentation cancellation enum. The early, late and
 * not-cancellable subtypes map one to one, and any other subtype falls through to UNKNOWN.
 */
package home.mapping

import com.weldaza.fma.core.domain.CancellabilityStatus2 as VisitCancellability
import com.weldaza.fma.feature.home.presentation.VisitCancellationState

/** Maps cancellation eligibility domain state to presentation state. */
internal fun VisitCancellability.toCancellationState(): VisitCancellationState {
    return when (this) {
        is VisitCancellability.EarlyCancellable -> VisitCancellationState.EARLY_CANCELLABLE
        is VisitCancellability.LateCancellable -> VisitCancellationState.LATE_CANCELLABLE
        is VisitCancellability.NotCancellable -> VisitCancellationState.NOT_CANCELLABLE
        else -> VisitCancellationState.UNKNOWN
    }
}
