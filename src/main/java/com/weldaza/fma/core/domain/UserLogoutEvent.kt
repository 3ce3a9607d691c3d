/*
 * Records one user logout as a value: when and why it happened, which token was in use, and what
 * triggered it. The trigger is one case of a closed set of sources, two of which carry the HTTP
 * details behind the logout. The toString overrides give short text that leaves out the token
 * fields.
 */
package com.weldaza.fma.core.domain

import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.profile.domain.param.LogoutReason
import java.time.Instant

data class UserLogoutEvent(
    val loggedOutAt: Instant,
    val tokenIssuedAt: Instant,
    val userId: IdentityUserId,
    val logoutReason: LogoutReason,
    val source: LogoutSource,
    val tokenSignature: String,
    val tokenExpiration: Instant
) {
    /**
     * Being sealed, a `when` over LogoutSource can be exhaustive without an else branch, so adding
     * a case forces those expressions to handle it.
     */
    sealed class LogoutSource {
        data class DexusAuthSource(
            val triggeringRequestUrl: String?,
            val triggeringResponseCode: Int?,
            val triggeringResponseMessage: String?,
            val tokenResponseCode: Int?,
            val tokenResponseMessage: String?
        ) : LogoutSource() {
            override fun toString(): String {
                // Only the request URL is printed, not the response codes or messages.
                return "DexusAuth($triggeringRequestUrl)"
            }
        }

        data class MbDataServiceAuthSource(
            val token: String?,
            val responseCode: Int?,
            val responseMessage: String?
        ) : LogoutSource() {
            override fun toString(): String {
                // Only the response code is printed, so the token string does not appear in this
                // text.
                return "MbDataServiceAuth($responseCode)"
            }
        }

        data class UserLoggedOutSource(val screen: String) : LogoutSource() {
            override fun toString(): String {
                return "UserLoggedOut($screen)"
            }
        }

        object AppInitializationRefresh : LogoutSource() {
            override fun toString(): String {
                return "AppInitializationRefresh"
            }
        }
    }

    override fun toString(): String {
        // trimIndent removes the shared leading indentation, so the block starts at column zero.
        return """
            UserLogoutEvent(
                loggedOutAt = $loggedOutAt
                logoutReason = $logoutReason
                source = $source
                tokenIssuedAt = $tokenIssuedAt
                userId  = $userId
            )
        """.trimIndent()
    }
}
