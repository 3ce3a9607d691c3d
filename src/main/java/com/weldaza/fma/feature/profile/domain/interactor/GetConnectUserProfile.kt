package com.weldaza.fma.feature.profile.domain.interactor

import app.remote.CacheStrategy
import app.remote.ConnectProfileRepository
import com.weldaza.fma.core.domain.ConnectUserProfile
import com.weldaza.fma.core.domain.ParameterizedFlowUseCase
import connectuser.ConnectUserProfileParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * The Connect user profile of an identity user: the cached one, else the server's (then cached); a forced refresh
 * reads the server's and caches it.
 */
class GetConnectUserProfile(
    private val connectProfileRepository: ConnectProfileRepository,
) : ParameterizedFlowUseCase<ConnectUserProfileParams, ConnectUserProfile?> {

    override fun invoke(param: ConnectUserProfileParams?): Flow<ConnectUserProfile?> =
        param?.let { connectProfileRepository.getConnectUserProfile(it.identityUserId, it.cacheStrategy()) } ?: flowOf(null)

    suspend fun fetch(param: ConnectUserProfileParams): ConnectUserProfile? =
        connectProfileRepository.getConnectUserProfileSuspend(param.identityUserId, param.cacheStrategy())

    suspend fun asSuspending(param: ConnectUserProfileParams): ConnectUserProfile? = fetch(param)

    private fun ConnectUserProfileParams.cacheStrategy(): CacheStrategy? =
        if (forceRefresh) CacheStrategy.CacheControl() else null
}
