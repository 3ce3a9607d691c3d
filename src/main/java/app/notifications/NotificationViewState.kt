/*
 * Models the notifications state as idle, loading, or failed with an optional message.
 */
package app.notifications

sealed class NotificationViewState {
    object Idle : NotificationViewState()

    object Loading : NotificationViewState()

    data class Failed(val errorMessage: String? = null) : NotificationViewState()

}
