package sitesettings

/** The business site's settings (locale, currency, booking and sign-in rules) with their defaults applied. */
data class SiteSettingsData(
    val siteId: String,
    val studioLocale: String,
    val studioCountryCode: String,
    val useRegionCurrency: Int,
    val locationCountryCode: String,
    val appointmentRequestsOnly: Boolean,
    val appointmentStartByBookTime: Boolean,
    val substituteInRed: Boolean,
    val clientDocumentsEnabled: Boolean,
    val allowNewClientsToCreateAccounts: Boolean,
    val classSignInWindowInMinutes: Int,
    val classSelfSignInLookAheadWindowInMinutes: Int,
    val smsMessagesEnabled: Boolean,
    val showStaffImage: Boolean = true,
    val advanceBookingDays: Int = 0,
    val isInviteAFriendEnabled: Boolean = false,
    val isSignInDisabled: Boolean = false,
) {
    /** The studio locale as a BCP 47 language tag ("en_US" is read as "en-US"). */
    /** Appointments are requested (the studio confirms them) rather than booked. */
    val isRequestBookingMode: Boolean get() = appointmentRequestsOnly

    val languageTag: String
        get() = studioLocale.replace('_', '-')
}
