package app.fitmetrix

/** Whether the studio books classes through FitMetrix, and with which button and page. */
sealed class FitmetrixSettings {

    object Disabled : FitmetrixSettings()

    /** [urlTemplate] is a format taking the class type id, the class id and the client's check-in id. */
    data class FitmetrixAvailable(val buttonText: String, val urlTemplate: String) : FitmetrixSettings() {
        val buttonLabel: String get() = buttonText
        val urlFormat: String get() = urlTemplate
    }
}
