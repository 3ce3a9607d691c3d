/*
 * Builds the editor state for the selected subscriber's client profile. It loads the profile
 * first, then uses it to look up the user region, the referral option and the gender option, and
 * maps all three onto the profile with toEditorState. A missing profile yields the params' empty
 * state, and a profile load error is rethrown.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.core.domain.ClientProfile
import com.weldaza.fma.core.domain.GenderOptionEntity
import com.weldaza.fma.core.domain.ReferralOption
import com.weldaza.fma.core.domain.SuspendInvoker
import com.weldaza.fma.feature.profile.domain.UserRegion
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState
import app.mapper2.toEditorState
import app.mapper2.findByName
import params.EditorStateParams
import params.RegionRequest
import clientprofile.ClientProfileState

class GetSelectedSubscriberClientProfileEditorState(
    private val getSelectedSubscriberClientProfile: GetSelectedSubscriberClientProfile,
    private val getUserRegion: GetUserRegion,
    private val getGenderOptions: GetGenderOptions,
    private val getReferralTypes: GetReferralTypes
) : SuspendInvoker<EditorStateParams?, SubscriberClientProfileEditorState?> {
    override suspend fun invoke(param: EditorStateParams?): SubscriberClientProfileEditorState {
        // Null params fall back to default EditorStateParams, so siteId and the gender option
        // params come from its defaults.
        val editorParams = param ?: EditorStateParams()

        val clientState = getSelectedSubscriberClientProfile()
        val clientProfile = when (clientState) {
            is ClientProfileState.ClientFound -> clientState.profile.clientProfile
            is ClientProfileState.ClientError -> throw clientState.cause
            // A null state is handled like ClientNotFound; returning here skips the region,
            // referral and gender lookups entirely.
            ClientProfileState.ClientNotFound, null -> return editorParams.empty
        }

        // Region lookup needs both the loaded profile and the site id from the params, so it can
        // only run after the profile branch succeeds.
        val region = getUserRegion(RegionRequest(clientProfile = clientProfile, siteId = editorParams.siteId))
        val referredBy = getReferredBy(clientProfile)
        val gender = getGender(clientProfile, editorParams)
        return clientProfile.toEditorState(region, referredBy, gender)
    }

    private suspend fun getGender(
        clientProfile: ClientProfile,
        editorParams: EditorStateParams
    ): GenderOptionEntity? {
        // Only an empty string becomes null and returns early without fetching options; a
        // whitespace-only gender is not empty and still goes to the lookup.
        val genderName = clientProfile.gender.ifEmpty { null } ?: return null
        val genderOptions = getGenderOptions(editorParams.genderOptionsParams)
        // A stored value missing from the known options is kept as a custom entry
        return genderOptions.findByName(genderName) ?: GenderOptionEntity(0, 0, genderName, false, false)
    }

    private suspend fun getReferredBy(clientProfile: ClientProfile): ReferralOption? {
        val referredByName = clientProfile.referredBy.ifEmpty { null } ?: return null
        val referralTypes = getReferralTypes()
        // As with gender, an unknown stored referral is kept by wrapping its name in a new
        // ReferralOption rather than dropped.
        return referralTypes.findByName(referredByName) ?: ReferralOption(name = referredByName)
    }
}
