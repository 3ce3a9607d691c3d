package com.weldaza.fma.feature.authentication.domain.interactor

import app.auth.token.decodeIdentityPayload
import app.remote.AuthTokenManager
import com.google.gson.Gson
import com.weldaza.fma.core.data.remote.model.IdentityJwtPayload
import com.weldaza.fma.core.domain.UnaryFunction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The claims of the signed-in member's JWT access token; null when nobody is signed in. */
class GetIdentityTokenPayload(
    private val authTokenManager: AuthTokenManager,
    private val gson: Gson,
) : UnaryFunction<Unit, IdentityJwtPayload?> {

    /** The claims again on every token change. */
    fun asFlow(): Flow<IdentityJwtPayload?> = authTokenManager.observeLoggedIn().map { invoke() }

    override fun invoke(param: Unit?): IdentityJwtPayload? =
        decodeIdentityPayload(authTokenManager.token?.accessToken, gson)
}
