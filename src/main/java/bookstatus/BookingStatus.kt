/*
 * Holds a studio's class-screen settings as one immutable value; default gives the values used
 * until the studio's own settings are loaded.
 */
package bookstatus

import app.fitmetrix.FitmetrixSettings

/** The class screens' settings, from the selected studio's gym settings and its site settings. */
data class BookingStatus(
    val globalShowStaffImage: Boolean,
    val localShowStaffImage: Boolean,
    val cancelWindow: Int,
    val showRoomsNotOpenIndex: Boolean,
    val showStudioVisibleLabel: Boolean,
    val useRoomNotOpen: Boolean,
    val showUnCancelLabel: Boolean,
    val showSpotReservationEnabled: String,
    val showWaitListLabel: Boolean,
    val showIatFlowOption: Boolean,
    val advancedBookingWindowInDays: Int,
    val fitmetrixSettings: FitmetrixSettings,
    val isInviteAFriendEnabled: Boolean,
) {
    /**
     * The defaults show staff images and the uncancel and waitlist labels. They turn off spot
     * reservation, Fitmetrix, invites, the IAT flow and the room-not-open handling, with zero
     * cancel and advance-booking windows.
     */
    companion object {
        /** The settings until the studio's are loaded. */
        fun default() = BookingStatus(
            globalShowStaffImage = true,
            localShowStaffImage = true,
            cancelWindow = 0,
            showRoomsNotOpenIndex = false,
            showStudioVisibleLabel = false,
            useRoomNotOpen = false,
            showUnCancelLabel = true,
            showSpotReservationEnabled = "",
            showWaitListLabel = true,
            showIatFlowOption = false,
            advancedBookingWindowInDays = 0,
            fitmetrixSettings = FitmetrixSettings.Disabled,
            isInviteAFriendEnabled = false,
        )
    }
}
