package clientprofile

/**
 * Whether a member without a client at the site may create one in the app ([allowSubscriberClientProfileCreation]);
 * else they call the studio [siteName], found at [registrationMessage].
 */
data class ClientProfileSetting(
    val allowSubscriberClientProfileCreation: Boolean,
    val siteName: String?,
    val registrationMessage: String?,
) {
    val allowCreateProfile: Boolean get() = allowSubscriberClientProfileCreation
    val locationName: String? get() = siteName?.takeIf { it.isNotBlank() }
    val locationAddress: String? get() = registrationMessage?.takeIf { it.isNotBlank() }
}
