/*
 * Signs in through AuthTokenManager, then starts notification registration. HTTP and network
 * failures become a LoginAttemptException carrying a LoginError2 reason. HTTP errors go through
 * toLoginError, which parses the JSON error body to choose that reason.
 */
package com.weldaza.fma.feature.login.domain.interactor

import app.remote.AuthTokenManager
import com.google.gson.Gson
import com.weldaza.fma.core.data.remote.exception.LoginAttemptException
import com.weldaza.fma.core.data.remote.model.LoginError
import com.weldaza.fma.core.domain.LoginError2
import param.UpdateAccountParam
import retrofit2.HttpException
import java.io.IOException
import com.weldaza.fma.feature.notifications.domain.interactors.RegisterUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Signs the member in with e-mail and password; a refusal becomes a [LoginAttemptException] with its reason.
 * Signed in, the member is registered for the booking notifications they keep on at the selected studio.
 */
class LoginWithPassword(
    private val authTokenManager: AuthTokenManager,
    private val gson: Gson,
    private val registerUser: RegisterUser,
) {
    suspend operator fun invoke(param: UpdateAccountParam) {
        try {
            authTokenManager.updateAccount(param)
            // Registration runs in a new scope on the IO dispatcher and is not awaited. Sign-in
            // returns before it ends, and its failures never become a LoginAttemptException.
            CoroutineScope(Dispatchers.IO).launch { registerUser(null) }
        } catch (e: HttpException) {
            throw LoginAttemptException(toLoginError(e), e)
        } catch (e: IOException) {
            throw LoginAttemptException(LoginError2.NetworkError, e)
        }
    }

    private fun toLoginError(e: HttpException): LoginError2 {
        // Any status of 500 or more is a server error, and the body is not read. For example, 503
        // gives ServerError.
        if (e.code() >= 500) return LoginError2.ServerError
        // A body that is missing or fails to parse is replaced by a default LoginError before
        // matching, so parsing never throws from here.
        val body = runCatching { gson.fromJson(e.response()?.errorBody()?.string(), LoginError::class.java) }.getOrNull()
            ?: LoginError()
        // The type field decides first. Only when it matches none of these four is the OAuth error
        // field used. For example, no type and error "invalid_grant" give InvalidLogin with the
        // detail.
        return when (body.type) {
            "account-locked" -> LoginError2.AccountLocked
            "account-unverified" -> LoginError2.Unverified
            "manual-migration-required" -> LoginError2.ManualMigrationRequired(body.username.orEmpty())
            "migration-required" -> LoginError2.MigrationRequired(
                body.type, body.businessId.orEmpty(), body.businessName.orEmpty(), body.welcomeMessage.orEmpty(),
            )
            else -> when (body.error) {
                "invalid_grant" -> LoginError2.InvalidLogin(body.detail)
                "invalid_client", "unauthorized_client" -> LoginError2.ConfigurationError
                else -> LoginError2.GenericError(body.detail)
            }
        }
    }
}
