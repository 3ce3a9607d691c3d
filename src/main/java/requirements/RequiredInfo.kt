package requirements

/** What the studio needs from the member before a booking: a complete profile and the member's consent. */
data class RequiredInfo(
    val hasRequiredInfo: Boolean,
    val hasAgreedToTerms: Boolean,
    val canCreateProfile: app.profile.ClientProfileSetting = app.profile.ClientProfileSetting.CanCreate,
    /** The required profile fields (names of [com.weldaza.fma.core.domain.SubscriberProfileRequiredFieldsEntity]) left empty. */
    val missingFields: List<String> = emptyList(),
    val requiredFields: com.weldaza.fma.core.domain.SubscriberProfileRequiredFieldsEntity? = null,
) {
    /** Whether the member may book at all (has given the studio's consent). */
    val isEligible: Boolean get() = hasAgreedToTerms

    fun isComplete(): Boolean = hasRequiredInfo

    fun hasConsent(): Boolean = hasAgreedToTerms
}
