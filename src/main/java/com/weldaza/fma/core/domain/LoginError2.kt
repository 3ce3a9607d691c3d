package com.weldaza.fma.core.domain

/** Why a sign-in with e-mail and password failed, as the sign-in screen tells the member. */
sealed class LoginError2 {
    /** The account must move to the new sign-in first (guided migration). */
    data class MigrationRequired(
        val migrationErrorCode: String = "",
        val businessId: String = "",
        val businessName: String = "",
        val welcomeMessage: String = "",
        val username: String = "",
        val firstName: String = "",
        val lastName: String = "",
        val countryCode: String = "",
    ) : LoginError2()

    /** The account must be created again on the new sign-in. */
    data class ManualMigrationRequired(
        val username: String,
        val firstName: String = "",
        val lastName: String = "",
        val countryCode: String = "",
    ) : LoginError2()

    /** Wrong e-mail or password. */
    data class InvalidLogin(val detail: String?) : LoginError2()

    data class GenericError(val detail: String?) : LoginError2()

    object AccountLocked : LoginError2()

    object NetworkError : LoginError2()

    object ServerError : LoginError2()

    /** The app's client is not accepted by the identity server. */
    object ConfigurationError : LoginError2()

    object Cancelled : LoginError2()

    /** The account's e-mail is not verified yet. */
    object Unverified : LoginError2()

    object AccountUnverified : LoginError2()

    object ExpiredPassword : LoginError2()

    object SubscriberConsumerExistingLink : LoginError2()

    object SubscriberConsumerConflict : LoginError2()

    object ExternalAuthenticationFailure : LoginError2()

    data class Unauthorized(val code: Int) : LoginError2()

    data class Unknown(val detail: String) : LoginError2()
}
