package action

import android.content.Context
import com.weldaza.fma.core.domain.CancellabilityStatus
import com.weldaza.gethotyoga.R

/** The action a profile schedule row's button offers, with the button's [label]. */
sealed class ActionButtonState {
    abstract val label: String

    /** No button. */
    object None : ActionButtonState() {
        override val label: String = ""
    }

    /** Rate a past visit. */
    class Rate(context: Context) : ActionButtonState() {
        override val label: String = context.getString(R.string.profile_schedule_rate_action)
    }

    /** Edit the review of a past visit. */
    class Edit(context: Context) : ActionButtonState() {
        override val label: String = context.getString(R.string.profile_schedule_edit_review_action)
    }

    /** Join the visit's livestream at [livestreamUrl]. */
    class LivestreamAction(val livestreamUrl: String, override val label: String) : ActionButtonState()

    /** An action that depends on whether the visit can still be cancelled. */
    sealed class WithCancellability : ActionButtonState() {
        abstract val cancellability: CancellabilityStatus
    }

    /** Cancel an upcoming visit: early, late (with a fee), or not at all (call the studio). */
    class Cancel(override val cancellability: CancellabilityStatus, context: Context) : WithCancellability() {
        override val label: String = context.getString(
            if (cancellability == CancellabilityStatus.LateCancellable) {
                R.string.late_cancel_booking_button_text
            } else {
                R.string.cancel_booking_button_text
            }
        )
    }
}
