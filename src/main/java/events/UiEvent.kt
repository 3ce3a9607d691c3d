package events

import androidx.annotation.StringRes

/** A one-time message of a screen to its member. */
sealed class UiEvent {
    /** A status message by its string resource. */
    data class Message(@StringRes val messageId: Int) : UiEvent()

    /** The member's profile misses what the studio requires before booking. */
    data class RequiredInfo(val info: requirements.RequiredInfo) : UiEvent()
}
