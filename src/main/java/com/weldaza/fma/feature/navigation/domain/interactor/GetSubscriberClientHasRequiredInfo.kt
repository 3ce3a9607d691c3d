package com.weldaza.fma.feature.navigation.domain.interactor

import clientprofile.ClientProfileState
import com.weldaza.fma.core.domain.ClientProfile
import com.weldaza.fma.core.domain.SiteId
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.feature.profile.domain.interactor.GetLiabilityWaiver
import com.weldaza.fma.feature.profile.domain.interactor.GetRequiredSubscriberProfileFields
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedSubscriberClientProfile
import requirements.RequiredInfo

/**
 * Whether the client profile of the member acting now holds what the studio requires before booking: every field
 * the site's profile configuration marks as required, and agreement to its liability waiver when it has one.
 * Without a client at the site every required field is missing.
 */
class GetSubscriberClientHasRequiredInfo(
    private val getSelectedSubscriberClientProfile: GetSelectedSubscriberClientProfile,
    private val getRequiredSubscriberProfileFields: GetRequiredSubscriberProfileFields,
    private val getLiabilityWaiver: GetLiabilityWaiver,
) {
    suspend operator fun invoke(): RequiredInfo {
        val required = getRequiredSubscriberProfileFields()
        val waiver = getLiabilityWaiver()
        return when (val state = getSelectedSubscriberClientProfile()) {
            is ClientProfileState.ClientFound -> {
                val profile = state.profile.clientProfile
                val missing = profile.missingFields(required)
                RequiredInfo(
                    hasRequiredInfo = missing.isEmpty(),
                    hasAgreedToTerms = !waiver.isWaiverRequired || profile.liabilityWaiverAgreed,
                    missingFields = missing,
                    requiredFields = required,
                )
            }
            is ClientProfileState.ClientError -> throw state.exception
            else -> RequiredInfo(
                hasRequiredInfo = false,
                hasAgreedToTerms = !waiver.isWaiverRequired,
                missingFields = ClientProfile.empty(SubscriberClientId.empty(), SiteId(0)).missingFields(required),
                requiredFields = required,
            )
        }
    }
}
