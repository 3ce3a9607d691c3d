package app.push.registration

/**
 * A request object to perform user registration with the push notifications api service.
 */
data class RegisterUserRequest(
    private val applicationId: String,
    private val deviceLocale: String,
    private val deviceTimeZone: String,
    private val deviceToken: String,
    private val platform: String,
    private val recipientAddress: RecipientAddress,
    private val sandbox: Boolean,
    private val includedCategories: List<String>?
)
