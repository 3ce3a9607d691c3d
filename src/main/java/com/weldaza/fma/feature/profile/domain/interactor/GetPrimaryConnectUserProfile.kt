/*
 * Resolves the primary user's id from identity info and fetches that user's connect profile,
 * either once through a suspending call or as a flow that forwards every profile emission.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.core.data.cache.exception.DataNotFoundException
import com.weldaza.fma.core.domain.ConnectUserProfile
import com.weldaza.fma.core.domain.ParameterizedFlowUseCase
import connect.ConnectProfileParams
import connectuser.ConnectUserProfileParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

class GetPrimaryConnectUserProfile(
    private val getConnectUserProfile: GetConnectUserProfile,
    private val getPrimaryUserIdentityInfo: GetPrimaryUserIdentityInfo
) : ParameterizedFlowUseCase<ConnectProfileParams, ConnectUserProfile?> {
    // Suspending counterpart of invoke; fails when no primary user or profile is available
    suspend fun asSuspending(param: ConnectProfileParams): ConnectUserProfile {
        val identityInfo = getPrimaryUserIdentityInfo() ?: error("No User Available")
        // A user without an id counts as no user; all three failures throw IllegalStateException
        // with one message, so callers cannot tell which step failed.
        val id = identityInfo.id ?: error("No User Available")
        val args = ConnectUserProfileParams(id, param.includeConnect)
        return getConnectUserProfile.asSuspending(args) ?: error("No User Available")
    }

    override operator fun invoke(param: ConnectProfileParams?): Flow<ConnectUserProfile?> {
        // The flow is cold, so the identity lookup runs on each collection, and a missing id
        // reaches the collector as DataNotFoundException.
        return flow {
            val identityInfo = getPrimaryUserIdentityInfo()
            val id = identityInfo?.id ?: throw DataNotFoundException()
            // A null param leaves the connect data unrequested.
            val args = ConnectUserProfileParams(id, param != null && param.includeConnect)
            emitAll(getConnectUserProfile(args))

        }
    }
}
