package locationpicker

/** What became of a studio chosen in the location quick picker. */
sealed class LocationPickerEvent {
    /** The app switched to the chosen studio. */
    data object SelectionChanged : LocationPickerEvent()

    /** The app switched, but the member's session at the studio has expired and needs signing in again. */
    data object ReauthRequested : LocationPickerEvent()

    /** Loading the studios or switching failed. */
    data class Error(val error: Throwable) : LocationPickerEvent()
}
