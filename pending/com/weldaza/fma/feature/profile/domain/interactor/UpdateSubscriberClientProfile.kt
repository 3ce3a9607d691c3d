package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.core.data.cache.exception.DataNotFoundException
import com.weldaza.fma.core.domain.SuspendInvoker
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState
import com.weldaza.fma.feature.profile.presentation.mapper.toClientProfile
import app.remote.SubscriberClientRepository
import l5.ProfileParams
import m5.ClientProfileState

class UpdateSubscriberClientProfile(
    private val subscriberClientProfileRepository: SubscriberClientRepository,
    private val getSelectedConnectUserProfile: GetSelectedConnectUserProfile,
    private val getSubscriberId: GetSelectedLocationSubscriberId,
    private val getSubscriberClientProfile: GetSubscriberClientProfile,
) : SuspendInvoker<SubscriberClientProfileEditorState, ClientProfileState> {

    override suspend fun invoke(param: SubscriberClientProfileEditorState?): ClientProfileState {
        if (param == null) throw IllegalArgumentException()
        val connectProfile = getSelectedConnectUserProfile.getSelectedProfile()
            ?: throw DataNotFoundException("A connect profile must be configured before adding a subscriber user")
        val subscriberId = getSubscriberId()
        val clientProfile = param.toClientProfile(
            connectUserProfile = connectProfile,
            subscriberId = subscriberId,
        )
        subscriberClientProfileRepository.saveSubscriberClientProfile(clientProfile)
        return getSubscriberClientProfile(
            ProfileParams(
                connectUserId = connectProfile.identityUserId,
                subscriberId = subscriberId,
                fetchPaymentMethods = true,
            )
        ) ?: throw DataNotFoundException("A connect profile must be configured before adding a subscriber user")
    }
}
