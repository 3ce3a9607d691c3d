package com.weldaza.fma.feature.profile.domain.interactor

import clientprofile.ClientProfileState
import com.weldaza.fma.core.domain.SubscriberClientId

/** The client the member acting now holds at the selected site; null while they have none there. */
class GetSubscriberClientIdentity(private val getSelectedSubscriberClientProfile: GetSelectedSubscriberClientProfile) {
    suspend operator fun invoke(): SubscriberClientId? = when (val state = getSelectedSubscriberClientProfile()) {
        is ClientProfileState.ClientFound -> SubscriberClientId(state.profile.clientProfile.id)
        is ClientProfileState.ClientError -> throw state.exception
        ClientProfileState.ClientNotFound, null -> null
    }
}
