package com.weldaza.fma.feature.authentication.domain.interactor

import app.remote.AccessTokenRepository
import app.remote.CacheStrategy
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import com.weldaza.fma.core.domain.SuspendInvoker

/** The anonymous (client-credentials) token for calls made without a member: the kept one while fresh, else a new one. */
class GetAnonymousToken(private val accessTokenRepository: AccessTokenRepository) : SuspendInvoker<Unit, AccessToken> {

    override suspend fun invoke(parameters: Unit?): AccessToken =
        accessTokenRepository.retrieveToken(CacheStrategy.DefaultCacheControl)
}
