package com.weldaza.fma.feature.login.domain.interactor

import app.remote.AuthTokenManager
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import com.weldaza.fma.core.domain.SuspendInvoker
import kotlinx.coroutines.CancellationException

/** Renews the member's token; null when there is no token to renew or the renewal failed. */
class RefreshAccessToken(private val authTokenManager: AuthTokenManager) : SuspendInvoker<Unit, AccessToken?> {

    override suspend fun invoke(parameters: Unit?): AccessToken? = try {
        authTokenManager.refreshToken()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        null
    }
}
