/*
 * Answers whether the selected subscriber client has agreed to the liability waiver, reading the
 * profile from cache only.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import clientprofile.ClientProfileState
import com.weldaza.fma.core.domain.SuspendInvoker
import com.weldaza.fma.feature.profile.domain.LiabilityWaiverAgreementState
import com.weldaza.fma.feature.profile.domain.toLiabilityWaiverAgreementState
import profileparam.LiabilityWaiverParam
import app.remote.CacheStrategy

class GetClientLiabilityWaiverAgreementState(
    private val getSelectedSubscriberClientProfile: GetSelectedSubscriberClientProfile
) : SuspendInvoker<LiabilityWaiverParam, LiabilityWaiverAgreementState> {

    /**
     * The param is never read, and a cached profile error is rethrown rather than mapped to a
     * state.
     */
    override suspend operator fun invoke(param: LiabilityWaiverParam?): LiabilityWaiverAgreementState {
        return when (val state = getSelectedSubscriberClientProfile.fetchProfile(CacheStrategy.CacheOnly)) {
            is ClientProfileState.ClientFound -> state.client.liabilityWaiver.isAgreed.toLiabilityWaiverAgreementState()
            is ClientProfileState.ClientError -> throw state.throwable
            // A client missing from the cache counts as not agreed.
            ClientProfileState.ClientNotFound -> LiabilityWaiverAgreementState.NO
        }
    }
}
