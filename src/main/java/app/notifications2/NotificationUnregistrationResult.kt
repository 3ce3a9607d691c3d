/*
 * Unregistration outcome: a singleton success, or failure with an optional error message.
 */
package app.notifications2

sealed class NotificationUnregistrationResult {
    object Success : NotificationUnregistrationResult()
    data class Failed(val errorMessage: String? = null) :
        NotificationUnregistrationResult()
}
