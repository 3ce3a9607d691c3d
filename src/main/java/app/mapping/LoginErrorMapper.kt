/*
 * Translates a remote login error into a LoginError2 case by matching its type string.
 */
package app.mapping

import com.weldaza.fma.core.data.remote.model.LoginError
import com.weldaza.fma.core.domain.LoginError2

/**
 * Maps a [LoginError] to a new [LoginError2]
 */
fun LoginError.toDomainLoginError(): LoginError2 {
    // Only the two migration cases carry username, first name, last name and country code, with
    // each null turned into an empty string. "unauthorized" maps with a fixed argument of 0. Any
    // other type value becomes Unknown, holding the detail text, or an empty string when detail is
    // null.
    return when (type) {
        "manual-migration-required" -> LoginError2.ManualMigrationRequired(
            username = username.orEmpty(),
            firstName = firstName.orEmpty(),
            lastName = lastName.orEmpty(),
            countryCode = countryCode.orEmpty()
        )
        "expired-password" -> LoginError2.ExpiredPassword
        "account-locked" -> LoginError2.AccountLocked
        "migration-required" -> LoginError2.MigrationRequired(
            username = username.orEmpty(),
            firstName = firstName.orEmpty(),
            lastName = lastName.orEmpty(),
            countryCode = countryCode.orEmpty()
        )
        "subscriber-consumer-existing-link" -> LoginError2.SubscriberConsumerExistingLink
        "account-unverified" -> LoginError2.AccountUnverified
        "unauthorized" -> LoginError2.Unauthorized(0)
        "subscriber-consumer-conflict" -> LoginError2.SubscriberConsumerConflict
        "external-authentication-failure" -> LoginError2.ExternalAuthenticationFailure
        else -> LoginError2.Unknown(detail.orEmpty())
    }
}
