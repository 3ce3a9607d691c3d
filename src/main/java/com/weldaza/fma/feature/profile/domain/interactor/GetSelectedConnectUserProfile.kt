/*
 * Loads the Connect profile of the currently selected user identity, either once through a suspend
 * call or as a flow that follows changes to the selection. Both paths take the selected identity's
 * id and pass it to GetConnectUserProfile with a flag that is true only for
 * CacheStrategy.NetworkOnly. getSelectedProfile instead reads the profile store directly, with no
 * lookup by id.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.core.domain.ConnectUserProfile
import com.weldaza.fma.core.domain.ParameterizedFlowUseCase
import connectuser.ConnectUserProfileParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import app.remote.CacheStrategy
import app.remote.ConnectProfileStore

class GetSelectedConnectUserProfile(
    private val getConnectUserProfile: GetConnectUserProfile,
    private val getSelectedUserIdentityInfo: GetSelectedUserIdentityInfo,
    private val selectedUserConnectProfileRepository: ConnectProfileStore,
) : ParameterizedFlowUseCase<CacheStrategy?, ConnectUserProfile?> {

    suspend fun fetchConnectUserProfile(cacheStrategy: CacheStrategy? = null): ConnectUserProfile? {
        // Returns null without calling the profile lookup when there is no selected identity or
        // its id is null.
        return getSelectedUserIdentityInfo()?.id?.let {
            getConnectUserProfile.fetch(
                ConnectUserProfileParams(
                    it,
                    cacheStrategy == CacheStrategy.NetworkOnly
                )
            )
        }
    }

    fun getSelectedProfile(): ConnectUserProfile? {
        return selectedUserConnectProfileRepository.getProfile()
    }

    override fun invoke(params: CacheStrategy?): Flow<ConnectUserProfile?> {
        // flatMapLatest cancels the profile flow of the previous identity when a new one is
        // emitted, so only the current selection's profile reaches collectors.
        return getSelectedUserIdentityInfo.observe().flatMapLatest {
            val flow = it?.let {
                getConnectUserProfile(
                    ConnectUserProfileParams(
                        it.id,
                        params == CacheStrategy.NetworkOnly
                    )
                )
            }
            // A null identity emits a single null instead of an empty flow, so collectors receive
            // a value whenever no identity is selected.
            flow ?: flowOf(null)
        }
    }
}
