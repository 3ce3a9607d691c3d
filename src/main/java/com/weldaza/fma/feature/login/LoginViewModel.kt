/*
 * Checks the sign-in fields locally, then signs in through loginWithPassword and reports each
 * stage on one LiveData that the screen observes. The other requests each return a fresh LiveData
 * that runs its call in viewModelScope and yields one success or one failure. The forgot-password
 * address comes from identityUris with no request at all.
 */
package com.weldaza.fma.feature.login

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.domain.UserSettings
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.feature.authentication.domain.IdentityUris
import com.weldaza.fma.feature.location.domain.interactor.GetWapGlobalSettings
import com.weldaza.fma.feature.login.domain.interactor.LoginWithPassword
import com.weldaza.fma.feature.login.domain.interactor.SendVerificationEmail
import com.weldaza.fma.feature.login.domain.interactor.result.LoginValidationError
import com.weldaza.fma.feature.login.domain.interactor.result.LoginValidationResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import param.UpdateAccountParam

/** The sign-in screen: field checks, the sign-in itself, the verification link, the sign-in options and the forgot-password page. */
class LoginViewModel(
    private val loginWithPassword: LoginWithPassword,
    private val sendVerificationEmail: SendVerificationEmail,
    private val getWapGlobalSettings: GetWapGlobalSettings,
    private val identityUris: IdentityUris,
) : ViewModel() {

    /**
     * Holds only the latest stage, so an observer that attaches late sees just the last value.
     */
    private val loginResult = MutableLiveData<Result2<LoginValidationResult>>()

    fun loginResult(): LiveData<Result2<LoginValidationResult>> = loginResult

    /**
     * A whitespace-only username counts as missing, but the password is only checked for
     * emptiness, so a password of spaces passes.
     */
    fun validateUsername(username: String): List<LoginValidationError> =
        if (username.isBlank()) listOf(LoginValidationError.ERROR_USERNAME_PRESENCE) else emptyList()

    fun validatePassword(password: String): List<LoginValidationError> =
        if (password.isEmpty()) listOf(LoginValidationError.ERROR_PASSWORD_PRESENCE) else emptyList()

    /** Checks the fields, then signs in; [loginResult] tells each step. */
    fun login(username: String, password: String) {
        // Joining both lists lets one check cover both fields. The specific errors are not put in
        // loginResult, which carries only VALIDATION_FAILURE.
        if ((validateUsername(username) + validatePassword(password)).isNotEmpty()) {
            loginResult.value = Result2.ComposeSuccess(LoginValidationResult.VALIDATION_FAILURE)
            return
        }
        // Set synchronously before the network call. Observers therefore see VALIDATION_SUCCESS,
        // then either AUTHORIZATION_SUCCESS or a failure.
        loginResult.value = Result2.ComposeSuccess(LoginValidationResult.VALIDATION_SUCCESS)
        viewModelScope.launch {
            loginResult.value = try {
                loginWithPassword(UpdateAccountParam(username, password))
                Result2.ComposeSuccess(LoginValidationResult.AUTHORIZATION_SUCCESS)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Result2.ComposeFailure(e)
            }
        }
    }

    /**
     * Each call makes a new request and a new LiveData.
     */
    fun sendVerificationEmail(username: String): LiveData<Result2<Unit>> = request { sendVerificationEmail.invoke(username) }

    /** The owner's global settings, which say which social sign-in buttons show. */
    fun signInOptions(): LiveData<Result2<UserSettings>> = request { getWapGlobalSettings() }

    fun forgotPasswordUri(): Uri = identityUris.forgotPassword()

    /**
     * Wraps a suspend call as a flow of one value. catch turns any thrown error into
     * ComposeFailure, and asLiveData starts the block only once the LiveData has an active
     * observer.
     */
    private fun <T> request(block: suspend () -> T): LiveData<Result2<T>> {
        val results: Flow<Result2<T>> = flow<Result2<T>> { emit(Result2.ComposeSuccess(block())) }
            .catch { emit(Result2.ComposeFailure(it)) }
        return results.asLiveData(viewModelScope.coroutineContext)
    }
}
