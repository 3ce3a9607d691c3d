package requirements

/** What the studio needs from the member before a booking: a complete profile and the member's consent. */
data class RequiredInfo(
    val hasRequiredInfo: Boolean,
    val hasAgreedToTerms: Boolean,
) {
    fun isComplete(): Boolean = hasRequiredInfo

    fun hasConsent(): Boolean = hasAgreedToTerms
}
