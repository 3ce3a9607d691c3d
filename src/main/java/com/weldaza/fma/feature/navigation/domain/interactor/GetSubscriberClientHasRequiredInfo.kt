package com.weldaza.fma.feature.navigation.domain.interactor

import app.profile.ClientProfileSetting
import com.weldaza.fma.feature.book.domain.interactor.GetClientHasCardOnFile
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetCurrentUserId
import com.weldaza.fma.feature.profile.domain.LiabilityWaiverAgreementState
import com.weldaza.fma.feature.profile.domain.interactor.GetAllowCreateSubscriberClientProfileSetting
import com.weldaza.fma.feature.profile.domain.interactor.GetProfileEditorConfigurationState
import com.weldaza.fma.feature.profile.domain.interactor.GetProfileType
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedSubscriberClientProfileEditorState
import com.weldaza.fma.feature.profile.domain.interactor.GetSubscriberClientIdentity
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState
import requirements.RequiredInfo

/**
 * Whether the client profile of the member acting now holds what the studio requires before booking or buying: every
 * field the site's profile configuration marks as required, and agreement to its liability waiver when it has one.
 * Without a client at the site every required field is missing, and the site's setting tells whether the member may
 * create the profile in the app or must contact the studio. The navigation module also hands in the card-on-file,
 * current-user and profile-type use cases, which this check does not read.
 */
class GetSubscriberClientHasRequiredInfo(
    private val getSelectedSubscriberClientProfileEditorState: GetSelectedSubscriberClientProfileEditorState,
    private val getSubscriberClientIdentity: GetSubscriberClientIdentity,
    private val getClientHasCardOnFile: GetClientHasCardOnFile,
    private val getProfileEditorConfigurationState: GetProfileEditorConfigurationState,
    private val getAllowCreateSubscriberClientProfileSetting: GetAllowCreateSubscriberClientProfileSetting,
    private val getCurrentUserId: GetCurrentUserId,
    private val getProfileType: GetProfileType,
) {
    suspend operator fun invoke(): RequiredInfo {
        val configuration = getProfileEditorConfigurationState()
        val required = configuration.requiredFields
        val waiverRequired = configuration.liabilityWaiver.isWaiverRequired
        if (getSubscriberClientIdentity() == null) {
            val canCreate = getAllowCreateSubscriberClientProfileSetting.asSuspending().allowCreateProfile
            return RequiredInfo(
                hasRequiredInfo = false,
                hasAgreedToTerms = !waiverRequired,
                canCreateProfile = if (canCreate) ClientProfileSetting.CanCreate else ClientProfileSetting.ContactStudio,
                missingFields = SubscriberClientProfileEditorState().missingFields(required),
                requiredFields = required,
            )
        }
        val profile = getSelectedSubscriberClientProfileEditorState()
        val missing = profile.missingFields(required)
        return RequiredInfo(
            hasRequiredInfo = missing.isEmpty(),
            hasAgreedToTerms = !waiverRequired || profile.liabilityWaiverAgreement.value == LiabilityWaiverAgreementState.YES,
            missingFields = missing,
            requiredFields = required,
        )
    }
}
