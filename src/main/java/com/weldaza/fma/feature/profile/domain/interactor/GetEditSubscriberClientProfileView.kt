/*
 * Turns a profile parameter into a stream of profile-editor states for the selected subscriber.
 * invoke starts from the selected user's identity and passes it to a latest-only transform, with
 * error and start handlers attached. getProfileViewForLoggedInUser loads the form prerequisites in
 * parallel through fetchProfileFormData, then looks up the client profile and picks one of three
 * outcomes. The form-based outcomes follow the pending-update stream, and a new pending update
 * restarts the mapping. The gender, referral and province lookups run only when the
 * required-fields entity asks for those fields; otherwise they return empty lists.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import clientprofile.ClientProfileSetting
import clientprofile.ClientProfileState
import com.weldaza.fma.core.domain.CountryEntity
import com.weldaza.fma.core.domain.GenderOptionEntity
import com.weldaza.fma.core.domain.LiabilityWaiver
import com.weldaza.fma.core.domain.ParameterizedFlowUseCase
import com.weldaza.fma.core.domain.ProvinceEntity
import com.weldaza.fma.core.domain.ReferralOption
import com.weldaza.fma.core.domain.SubscriberProfileRequiredFieldsEntity
import com.weldaza.fma.feature.login.domain.interactor.GetCountries
import com.weldaza.fma.feature.login.domain.interactor.GetProvinces
import com.weldaza.fma.feature.profile.domain.ProfileUser
import com.weldaza.fma.feature.profile.presentation.CallLocationState
import com.weldaza.fma.feature.profile.presentation.ProfileEditorState
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState
import com.weldaza.fma.feature.profile.presentation.mapper.mergeEditorState
import com.weldaza.fma.feature.profile.presentation.mapper.toFullNameItem
import params.ProfileParam
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import app.mapper2.findByName
import app.mapper2.toEditorState
import provinces.StatesRequest
import params.RegionRequest

/**
 * Builds the [ProfileEditorState] that drives the profile-edit UI for the current subscriber.
 *
 * Encapsulates the multi-step decision logic that governs which fields are rendered:
 * - **Client found** → map the client profile to editor state, merge with any pending update,
 *   and expose [ProfileEditorState.Empty] when editing is not permitted
 * - **Client not found, create allowed** → render the initial form, reflecting any pending update
 * - **Client not found, create not allowed** → return the call location instead of the form
 *
 * System data (countries, required fields, liability waiver, gender options, referral options)
 * is fetched concurrently as prerequisites; identity data comes from the selected user's identity info.
 */
class GetEditSubscriberClientProfileView(
    internal val getSelectedSubscriberClientProfile: GetSelectedSubscriberClientProfile,
    internal val getRequiredFields: GetRequiredSubscriberProfileFields,
    internal val getCountries: GetCountries,
    private val getProvinces: GetProvinces,
    private val getSelectedUserIdentityInfo: GetSelectedUserIdentityInfo,
    internal val getLiabilityWaiver: GetLiabilityWaiver,
    internal val getGymSettings: GetGymSettings,
    private val getUserRegion: GetUserRegion,
    private val getGenderOptions: GetGenderOptions,
    private val getReferralTypes: GetReferralTypes,
    private val getPendingSubscriberClientProfileUpdate: GetPendingSubscriberClientProfileUpdate,
    internal val getAllowCreateSubscriberClientProfileSetting: GetAllowCreateSubscriberClientProfileSetting,
) : ParameterizedFlowUseCase<ProfileParam, ProfileEditorState> {

    /**
     * Holds the prerequisites that one fetchProfileFormData call loads for the form. genderOptions
     * is empty unless gender is required, and referralOptions is empty unless referredBy is
     * required.
     */
    internal data class ProfileFormData(
        val requiredFields: SubscriberProfileRequiredFieldsEntity,
        val liabilityWaiver: LiabilityWaiver,
        val countries: List<CountryEntity>,
        val genderOptions: List<GenderOptionEntity>,
        val referralOptions: List<ReferralOption>
    )

    /**
     * A null param fails fast with IllegalStateException before any flow is built. Otherwise the
     * identity is fetched lazily, once per collection, and handed to the latest-only transform.
     */
    override fun invoke(param: ProfileParam?): Flow<ProfileEditorState> {
        return param?.let {
            flow { emit(getSelectedUserIdentityInfo()) }
                .transformLatest(
                    GetEditSubscriberClientProfileViewInvokeLambdaInlinedFlatMapLatestClosure1x1(this, param)
                )
                .catch(GetEditSubscriberClientProfileViewInvokeClosure1x2(param))
                .onStart(GetEditSubscriberClientProfileViewInvokeClosure1x3())
        } ?: throw IllegalStateException("GetProfileEditViewParam is required")
    }

    internal suspend fun getProfileViewForLoggedInUser(
        param: ProfileParam,
        allowEdit: Boolean,
        identity: ProfileUser,
        siteSettings: ClientProfileSetting
    ): Flow<ProfileEditorState> {
        // formData is fetched before the client profile lookup. The prerequisites are therefore
        // loaded even when the branch taken ends in Empty or Saving and never reads them.
        return flow {
            val formData = fetchProfileFormData(param)

            // A null response is handled the same way as ClientNotFound. ClientError rethrows its
            // exception inside this flow, so the failure reaches whoever collects the flow.
            when (val response = getSelectedSubscriberClientProfile()) {
                is ClientProfileState.ClientFound -> {
                    // When editing is not allowed, a single Empty state is emitted. It carries
                    // only the full-name item, built from the identity and the param's name and
                    // color values.
                    when(allowEdit) {
                        true -> emitAll(getMergedProfileView(response, param, formData, identity))
                        false -> emit(
                            ProfileEditorState.Empty(
                                identity.toFullNameItem(param.emptyFullName, param.emptyFullNameColor, param.fullNameColor)
                            )
                        )
                    }
                }
                is ClientProfileState.ClientNotFound, null -> {
                    // Without an existing client, allowCreateProfile decides between showing the
                    // blank form and pointing the user to the location.
                    when (siteSettings.allowCreateProfile) {
                        true -> emitAll(getInitialProfileView(param, formData, identity))
                        false -> {
                            val locationName = siteSettings.locationName
                            val locationAddress = siteSettings.locationAddress
                            // Both location fields must be non-null to produce a Location. For
                            // example, a name with a null address yields NoLocation.
                            val callLocation = if (locationName != null && locationAddress != null) {
                                CallLocationState.Location(locationName, locationAddress)
                            } else {
                                CallLocationState.NoLocation
                            }
                            emit(ProfileEditorState.Saving(callLocation))
                        }
                    }
                }
                is ClientProfileState.ClientError -> throw response.exception
            }
        }
    }

    /**
     * coroutineScope returns only after every child finishes. If one lookup throws, the remaining
     * ones are cancelled and the exception propagates to the caller.
     */
    internal suspend fun fetchProfileFormData(param: ProfileParam): ProfileFormData = coroutineScope {
        val countriesDeferred = async(
            block = GetEditSubscriberClientProfileViewFetchProfileFormDataCountriesAsyncClosure2x1(
                this@GetEditSubscriberClientProfileView
            )
        )
        // This deferred is also passed to the gender and referral tasks. Those tasks depend on the
        // required fields, so they run concurrently with it but rely on its result.
        val requiredFieldsDeferred = async(
            block = GetEditSubscriberClientProfileViewFetchProfileFormDataRequiredFieldsAsyncClosure2x1(
                this@GetEditSubscriberClientProfileView
            )
        )
        val liabilityWaiverDeferred = async(
            block = GetEditSubscriberClientProfileViewFetchProfileFormDataLiabilityWaiverAsyncClosure2x1(
                this@GetEditSubscriberClientProfileView
            )
        )
        // Gender and referral options depend on the required fields
        val genderOptionsDeferred = async(
            block = GetEditSubscriberClientProfileViewFetchProfileFormDataGenderOptionsAsyncClosure2x1(
                this@GetEditSubscriberClientProfileView,
                requiredFieldsDeferred,
                param
            )
        )
        // Unlike the gender task, this task needs no param, because fetchReferralOptions takes
        // only the required fields.
        val referralOptionsDeferred = async(
            block = GetEditSubscriberClientProfileViewFetchProfileFormDataReferralOptionsAsyncClosure2x1(
                this@GetEditSubscriberClientProfileView,
                requiredFieldsDeferred
            )
        )

        // All five tasks are already running, so awaiting them in this order costs about as long
        // as the slowest one.
        ProfileFormData(
            requiredFields = requiredFieldsDeferred.await(),
            liabilityWaiver = liabilityWaiverDeferred.await(),
            countries = countriesDeferred.await(),
            genderOptions = genderOptionsDeferred.await(),
            referralOptions = referralOptionsDeferred.await()
        )
    }

    internal fun getInitialProfileView(
        param: ProfileParam,
        formData: ProfileFormData,
        identity: ProfileUser
    ): Flow<ProfileEditorState> {
        // mapLatest cancels the mapping of an older pending update when a newer one arrives, so
        // only the latest update shapes the initial form.
        val pendingUpdates = getPendingSubscriberClientProfileUpdate()
            .mapLatest(GetEditSubscriberClientProfileViewGetInitialProfileViewClosure(identity))
        return GetEditSubscriberClientProfileViewGetInitialProfileViewInlinedMapClosure(
            pendingUpdates,
            param,
            formData,
            this,
            identity
        )
    }

    internal fun getMergedProfileView(
        client: ClientProfileState.ClientFound,
        param: ProfileParam,
        formData: ProfileFormData,
        identity: ProfileUser
    ): Flow<ProfileEditorState> {
        // The client profile is re-mapped for every pending update, including the getUserRegion
        // call. mergeEditorState then combines the fresh mapping with that update. mapLatest drops
        // any mapping still in progress when a newer update appears.
        val mergedStates = getPendingSubscriberClientProfileUpdate()
            .mapLatest { state ->
                mergeEditorState(
                    mapClientProfile(client, param, formData.referralOptions, formData.genderOptions),
                    state
                )
            }
        return GetEditSubscriberClientProfileViewGetMergedProfileViewInlinedMapClosure(
            mergedStates,
            param,
            formData,
            this,
            identity
        )
    }

    /**
     * Returns an empty list without calling getGenderOptions when gender is not a required field.
     * Otherwise it asks for options using the param's gender option parameters.
     */
    internal suspend fun fetchGenderOptions(
        requiredFields: SubscriberProfileRequiredFieldsEntity,
        param: ProfileParam
    ): List<GenderOptionEntity> =
        if (requiredFields.gender) {
            getGenderOptions(param.genderOptionsParams)
        } else {
            emptyList()
        }

    /**
     * Follows the same rule as gender: getReferralTypes is called only when referredBy is
     * required, and returns an empty list otherwise.
     */
    internal suspend fun fetchReferralOptions(requiredFields: SubscriberProfileRequiredFieldsEntity): List<ReferralOption> =
        if (requiredFields.referredBy) getReferralTypes() else emptyList()

    internal suspend fun getStates(
        country: CountryEntity?,
        requiredFields: SubscriberProfileRequiredFieldsEntity
    ): List<ProvinceEntity> {
        // Provinces are requested only when state is required and a country is known. Either
        // condition failing gives an empty list.
        return if (requiredFields.state && country != null) {
            // A null result from getProvinces is normalized to an empty list, so callers always
            // receive a list.
            getProvinces(StatesRequest(country)) ?: emptyList()
        } else {
            emptyList()
        }
    }

    /**
     * Resolves the profile's region, referral and gender against the site's options, then builds
     * the editor state from them. A profile with no referral name leaves referredBy null.
     */
    internal suspend fun mapClientProfile(
        client: ClientProfileState.ClientFound,
        param: ProfileParam,
        referralOptions: List<ReferralOption>,
        genderOptions: List<GenderOptionEntity>
    ): SubscriberClientProfileEditorState =
        client.data.clientProfile.let { profile ->
            val userRegion = getUserRegion(RegionRequest(profile, param.siteId))
            // A stored referral or gender missing from the site's options is kept as it is
            val referralOption =
                profile.referralName()?.let { referralOptions.findByName(it) ?: ReferralOption(name = it) }
            // An empty gender string becomes null, so no gender is set. A non-empty gender missing
            // from genderOptions, for example "X", becomes a new entity named "X" with the other
            // constructor values as written here.
            val genderOption =
                profile.gender.ifEmpty { null }?.let { genderOptions.findByName(it) ?: GenderOptionEntity(0, 0, it, false, false) }

            profile.toEditorState(
                region = userRegion,
                referredBy = referralOption,
                gender = genderOption,
            )
        }
}
