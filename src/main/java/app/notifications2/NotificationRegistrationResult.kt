/*
 * Registration outcome: success with an optional mobile user id, or failure holding a private
 * message.
 */
package app.notifications2

sealed class NotificationRegistrationResult {
    data class Success(val mobileUserId: String? = null) :
        NotificationRegistrationResult()

    data class Failed(private val errorMessage: String? = null) : NotificationRegistrationResult()
}
