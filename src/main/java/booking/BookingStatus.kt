package booking

import app.fitmetrix.FitmetrixSettings

/**
 * What the class detail buttons follow: the studio's class settings ([classSettings]), whether its gym lets
 * members add classes to their calendar, how many minutes before a class self check-in opens, and whether the
 * member holds the class shown (booked or waiting).
 */
data class BookingStatus(
    val classSettings: bookstatus.BookingStatus = bookstatus.BookingStatus.default(),
    val addCalendarEnabled: Boolean = false,
    val checkInWindowInMinutes: Int = 0,
    val isBooked: Boolean = false,
    val isWaiting: Boolean = false,
) {
    val fitmetrixSettings: FitmetrixSettings get() = classSettings.fitmetrixSettings

    val fitmetrixButtonLabel: String
        get() = (fitmetrixSettings as? FitmetrixSettings.FitmetrixAvailable)?.buttonLabel.orEmpty()

    companion object {
        /** The status until the studio's settings are loaded. */
        fun default() = BookingStatus()
    }
}
