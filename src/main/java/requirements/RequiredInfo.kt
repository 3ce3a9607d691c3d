package requirements

/** What the studio needs from the member before a booking: a complete profile and the member's consent. */
data class RequiredInfo(
    val hasRequiredInfo: Boolean,
    val hasAgreedToTerms: Boolean,
    val canCreateProfile: app.profile.ClientProfileSetting = app.profile.ClientProfileSetting.CanCreate,
    /** The ids of the required profile fields the member has not filled in. */
    val missingFieldIds: List<String> = emptyList(),
    /** The member has no client profile at the studio yet. */
    val needsClientInfo: Boolean = false,
) {
    /** The member's profile misses what the studio requires. */
    val requiresInfo: Boolean get() = !hasRequiredInfo

    /** The member has not yet agreed to the studio's terms. */
    val needsSubscriberUpdate: Boolean get() = !hasAgreedToTerms

    /** Whether the member may book at all (has given the studio's consent). */
    val isEligible: Boolean get() = hasAgreedToTerms

    fun isComplete(): Boolean = hasRequiredInfo

    fun hasConsent(): Boolean = hasAgreedToTerms
}
