/*
 * Saves an edited subscriber client profile and returns the stored state read back afterwards. The
 * editor state is combined with the selected user identity and the selected location's subscriber
 * id to form a client profile. That profile is saved through the repository and then re-read with
 * a cache-only strategy. A missing identity, or a missing read-back, raises DataNotFoundException.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.core.data.cache.exception.DataNotFoundException
import com.weldaza.fma.core.domain.SuspendInvoker
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState
import com.weldaza.fma.feature.profile.presentation.mapper.toClientProfile
import app.remote.CacheStrategy
import app.remote.SubscriberClientRepository
import clientprofile.ClientProfileState

class UpdateSubscriberClientProfile(
    private val subscriberClientProfileRepository: SubscriberClientRepository,
    private val getSelectedConnectUserProfile: GetSelectedUserIdentityInfo,
    private val getSubscriberId: GetSelectedLocationSubscriberId,
    private val getSubscriberClientProfile: GetSelectedSubscriberClientProfile,
) : SuspendInvoker<SubscriberClientProfileEditorState, ClientProfileState> {

    override suspend fun invoke(param: SubscriberClientProfileEditorState?): ClientProfileState {
        // A null editor state throws before any identity or subscriber lookup.
        if (param == null) throw IllegalArgumentException()
        // The identity the member acts as stands for its Connect profile until the Connect profiles join
        val connectProfile = getSelectedConnectUserProfile()
            ?: throw DataNotFoundException("A connect profile must be configured before adding a subscriber user")
        // The subscriber id comes from the currently selected location at call time.
        val subscriberId = getSubscriberId()
        val clientProfile = param.toClientProfile(
            connectUserProfile = connectProfile,
            subscriberId = subscriberId,
        )
        // The save runs before the cache-only read below, so that read happens only after the save
        // returns.
        subscriberClientProfileRepository.saveSubscriberClientProfile(clientProfile)
        return getSubscriberClientProfile(CacheStrategy.CacheOnly) ?: throw DataNotFoundException("A connect profile must be configured before adding a subscriber user")
    }
}
