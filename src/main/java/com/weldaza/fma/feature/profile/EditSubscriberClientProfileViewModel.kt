/*
 * Holds the profile being edited as one pending SubscriberClientProfileEditorState and rebuilds
 * the whole ProfileEditorState from it, the form options and the user on every change. load
 * fetches the view once, fills defaults and stores these three values. The setters apply a reducer
 * through update, which renders and records the edit as a pending change intention. save runs the
 * validators, then the update, the waiver-signature upload and the clearing of the intention.
 * Outcomes the screen must react to once go out on events and are cleared by onEventHandled.
 */
package com.weldaza.fma.feature.profile

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.remote.CountryRepository
import clientprofile.ClientProfileState
import com.google.gson.JsonParser
import com.weldaza.fma.core.data.remote.exception.HttpException
import com.weldaza.fma.core.domain.CountryEntity
import com.weldaza.fma.core.domain.GenderOptionEntity
import com.weldaza.fma.core.domain.LiabilityWaiver
import com.weldaza.fma.core.domain.ProvinceEntity
import com.weldaza.fma.core.domain.ReferralOption
import com.weldaza.fma.core.domain.SubscriberProfileRequiredFieldsEntity
import com.weldaza.fma.feature.profile.domain.LiabilityWaiverAgreementState
import com.weldaza.fma.feature.profile.domain.ProfileUser
import com.weldaza.fma.feature.profile.domain.SubscriberClientProfilePendingUpdateRepository
import com.weldaza.fma.feature.profile.domain.interactor.GetEditSubscriberClientProfileView
import com.weldaza.fma.feature.profile.domain.interactor.GetReferralTypes
import com.weldaza.fma.feature.profile.domain.interactor.GetRequiredSubscriberProfileFields
import com.weldaza.fma.feature.profile.domain.interactor.ProfileFieldValidator
import com.weldaza.fma.feature.profile.domain.interactor.StoreOrUploadPendingLiabilityWaiverSignature
import com.weldaza.fma.feature.profile.domain.interactor.SubmitPendingProfileChangeIntention
import com.weldaza.fma.feature.profile.domain.interactor.UpdateSubscriberClientProfile
import com.weldaza.fma.feature.profile.domain.interactor.UploadSubscriberClientLiabilityWaiverSignature
import com.weldaza.fma.feature.profile.domain.interactor.UploadSubscriberClientLiabilityWaiverSignatureParam
import com.weldaza.fma.feature.profile.presentation.CountryValidator
import com.weldaza.fma.feature.profile.presentation.DateValidationError
import com.weldaza.fma.feature.profile.presentation.ProfileEditorState
import com.weldaza.fma.feature.profile.presentation.ProfileEditorValidator
import com.weldaza.fma.feature.profile.presentation.ProfileField
import com.weldaza.fma.feature.profile.presentation.ProfileFieldValidation
import com.weldaza.fma.feature.profile.presentation.ReferralTypeValidator
import com.weldaza.fma.feature.profile.presentation.RegexValidator
import com.weldaza.fma.feature.profile.presentation.StringDisallowListValidator
import com.weldaza.fma.feature.profile.presentation.StringPresenceValidator
import com.weldaza.fma.feature.profile.presentation.DateValidator
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState
import com.weldaza.fma.feature.profile.presentation.mapper.ProfileFormOptions
import com.weldaza.fma.feature.profile.presentation.mapper.createProfileEditorState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import pending.BookingStatus
import params.ProfileParam
import waiver.SignatureUploadResult
import java.time.LocalDate

/**
 * The profile editor: shows the editor's view of the member acting now ([GetEditSubscriberClientProfileView]: their
 * client profile with their unsaved edits, or an empty one when they have no client at the site and may create one,
 * else the studio to call) with the site's form (required fields, waiver, countries and provinces, genders, referral
 * types), keeps the member's edits (one reducer per field, also kept as the pending update until saved), checks them
 * with the field validators and saves them; errors the server gives for fields are shown on those fields.
 */
class EditSubscriberClientProfileViewModel(
    private val getEditSubscriberClientProfileView: GetEditSubscriberClientProfileView,
    private val submitPendingProfileChangeIntention: SubmitPendingProfileChangeIntention,
    private val getRequiredSubscriberProfileFields: GetRequiredSubscriberProfileFields,
    private val getReferralTypes: GetReferralTypes,
    private val countryRepository: CountryRepository,
    private val updateSubscriberClientProfile: UpdateSubscriberClientProfile,
    private val storeOrUploadPendingLiabilityWaiverSignature: StoreOrUploadPendingLiabilityWaiverSignature,
    private val uploadSubscriberClientLiabilityWaiverSignature: UploadSubscriberClientLiabilityWaiverSignature,
    private val pendingUpdates: SubscriberClientProfilePendingUpdateRepository,
    private val errorText: (ProfileEditorValidator.ValidationError) -> String,
) : ViewModel() {

    /**
     * One-shot outcomes for the screen; a SaveFailed with a null message makes the screen show its
     * generic failure text.
     */
    sealed class Event {
        object Saved : Event()
        data class SaveFailed(val message: String?) : Event()
        data class Signature(val result: SignatureUploadResult) : Event()
    }

    /**
     * Starts as Loading so the overlay shows before the first load finishes.
     */
    private val mutableState = MutableLiveData<ProfileEditorState>(ProfileEditorState.Loading)
    val state: LiveData<ProfileEditorState> = mutableState

    /**
     * Null between events; onEventHandled sets it back to null after the screen has handled one.
     */
    private val mutableEvents = MutableLiveData<Event?>()
    val events: LiveData<Event?> = mutableEvents

    /**
     * All three stay null until load succeeds, and render and update do nothing while any of them
     * is missing.
     */
    private var pending: SubscriberClientProfileEditorState? = null
    private var user: ProfileUser? = null
    private var options: ProfileFormOptions? = null

    /**
     * The bounds are MIN_BIRTH_DATE and the date on which the view model was created, fixed for
     * its lifetime.
     */
    private val birthDateValidator = DateValidator(getRequiredSubscriberProfileFields, MIN_BIRTH_DATE, LocalDate.now()) { it.birthDate }
    /**
     * Builds a fresh RegexValidator with PHONE for the given required-field selector on each call;
     * presence below does the same for StringPresenceValidator.
     */
    private val phoneValidator = { required: (SubscriberProfileRequiredFieldsEntity) -> Boolean ->
        RegexValidator(getRequiredSubscriberProfileFields, PHONE, required)
    }
    private val presence = { required: (SubscriberProfileRequiredFieldsEntity) -> Boolean ->
        StringPresenceValidator(getRequiredSubscriberProfileFields, required)
    }
    private val referralTypeValidator = ReferralTypeValidator(getRequiredSubscriberProfileFields, getReferralTypes)
    private val countryValidator = CountryValidator(countryRepository)
    /**
     * This validator refuses middle names given as "N/A" or "-".
     */
    private val middleNameValidator = StringDisallowListValidator(listOf("N/A", "-"), getRequiredSubscriberProfileFields) { it.middleName }

    init {
        load()
    }

    fun load() {
        // Resets to Loading first, so a retry after a failure shows the overlay again.
        mutableState.value = ProfileEditorState.Loading
        viewModelScope.launch {
            // Waits for the first emission that is not Loading and handles only that one; later
            // emissions of the view are not collected.
            val view = getEditSubscriberClientProfileView(ProfileParam(errorText)).first { it != ProfileEditorState.Loading }
            val editing = (view as? ProfileEditorState.Loaded)?.editing
            // Any non-Loaded result, or a Loaded one with nothing to edit, is shown as it is, and
            // pending, options and user are left untouched.
            if (editing == null) {
                // Signed out, not allowed to edit here, the studio to call, or the failure
                mutableState.value = view
                return@launch
            }
            user = editing.user
            val editorState = editing.editorState
            // A profile without a country takes the first country of the options, or stays null
            // when there are none.
            val defaultCountry = editorState.country.value ?: editing.options.countries.firstOrNull()
            // Blank first and last names fall back to the user's names; for example, a blank first
            // name becomes the account's first name.
            pending = editorState.copy(
                firstName = ProfileField.Value(editorState.firstName.value.ifBlank { editing.user.firstName }),
                lastName = ProfileField.Value(editorState.lastName.value.ifBlank { editing.user.lastName }),
                country = ProfileField.Value(defaultCountry),
            )
            // Provinces are reloaded only when the country was defaulted here. For example, a
            // stored null country with countries [US, CA] becomes US and the province list is
            // fetched for US, while a stored country keeps the loaded list.
            options = if (defaultCountry == editorState.country.value) editing.options
            else editing.options.copy(states = provincesOf(defaultCountry, editing.options))
            render()
        }
    }

    /**
     * Returns an empty list when the form options are not loaded yet, since the states lookup
     * needs their required fields.
     */
    private suspend fun provincesOf(country: CountryEntity?, formOptions: ProfileFormOptions? = options): List<ProvinceEntity> =
        formOptions?.let { getEditSubscriberClientProfileView.getStates(country, it.requiredFields) }.orEmpty()

    private fun render(submitting: Boolean = false) {
        val current = pending ?: return
        val formOptions = options ?: return
        val identity = user ?: return
        val loaded = createProfileEditorState(current, formOptions, identity, errorText)
        // While submitting, the same user info and form are wrapped in Submitting so the loading
        // overlay shows over them.
        mutableState.value = if (submitting) ProfileEditorState.Submitting(loaded.userInfo, loaded.form) else loaded
    }

    private fun update(reducer: (SubscriberClientProfileEditorState) -> SubscriberClientProfileEditorState) {
        // Before load, the edit is dropped entirely, not queued.
        val edited = pending?.let(reducer) ?: return
        pending = edited
        render()
        // Every accepted edit, down to a single keystroke from a text watcher, is handed on as a
        // pending Update carrying the whole edited state, after the screen already shows it.
        viewModelScope.launch { submitPendingProfileChangeIntention(BookingStatus.Update(edited)) }
    }

    /** Runs [block] with the profile as edited so far, once it is loaded. */
    fun withLoadedProfile(block: (SubscriberClientProfileEditorState) -> Unit) {
        pending?.let(block)
    }

    fun setFirstName(value: String) {
        // Compares with the pending value first, so setting the same name again neither re-renders
        // nor records a pending change.
        if (pending?.firstName?.value != value) update(EditSubscriberClientProfileViewModelSetPendingFirstNameClosure(value))
    }

    fun setLastName(value: String) {
        if (pending?.lastName?.value != value) update(EditSubscriberClientProfileViewModelSetPendingLastNameClosure(value))
    }

    fun setEmailOptIn(value: Boolean) {
        // Changes pending only, with no render and no pending change intention, unlike
        // setPendingEmailOptIn.
        pending = pending?.let(EditSubscriberClientProfileViewModelSetPendingEmailOptInClosure(value))
    }

    fun setPendingEmailOptIn(value: Boolean) = update(EditSubscriberClientProfileViewModelSetPendingEmailOptInClosure(value))
    fun setPendingMiddleName(value: String) = update(EditSubscriberClientProfileViewModelSetPendingMiddleNameClosure(value))
    fun setPendingAddress(value: String) = update(EditSubscriberClientProfileViewModelSetPendingAddressClosure(value))
    fun setPendingCity(value: String) = update(EditSubscriberClientProfileViewModelSetPendingCityClosure(value))
    fun setPendingPostalCode(value: String) = update { it.copy(postalCode = ProfileField.Value(value)) }
    fun setPendingCellPhone(value: String) = update(EditSubscriberClientProfileViewModelSetPendingCellPhoneClosure(value))
    fun setPendingHomePhone(value: String) = update(EditSubscriberClientProfileViewModelSetPendingHomePhoneClosure(value))
    fun setPendingWorkPhone(value: String) = update { it.copy(workPhone = ProfileField.Value(value)) }
    fun setPendingEmergencyEmail(value: String) = update(EditSubscriberClientProfileViewModelSetPendingEmergencyEmailClosure(value))
    fun setPendingEmergencyName(value: String) = update(EditSubscriberClientProfileViewModelSetPendingEmergencyNameClosure(value))
    fun setPendingEmergencyPhone(value: String) = update(EditSubscriberClientProfileViewModelSetPendingEmergencyPhoneClosure(value))
    fun setPendingEmergencyRelationship(value: String) =
        update(EditSubscriberClientProfileViewModelSetPendingEmergencyRelationshipClosure(value))
    fun setPendingBirthDate(value: LocalDate) = update(EditSubscriberClientProfileViewModelSetPendingBirthDateClosure(value))
    fun setPendingGender(value: GenderOptionEntity) = update(EditSubscriberClientProfileViewModelSetPendingGenderClosure(value))
    fun setPendingReferralType(value: ReferralOption?) = update(EditSubscriberClientProfileViewModelSetPendingReferralTypeClosure(value))
    fun setPendingProvince(value: ProvinceEntity) = update(EditSubscriberClientProfileViewModelSetPendingProvinceClosure(value))
    fun setPendingLiabilityWaiverAgreement(agreed: Boolean) = update(
        EditSubscriberClientProfileViewModelSetPendingLiabilityWaiverAgreementClosure(
            if (agreed) LiabilityWaiverAgreementState.YES else LiabilityWaiverAgreementState.NO
        )
    )

    /** A new country: its provinces are loaded and the province reset when it belongs to another country. */
    fun setPendingCountry(value: CountryEntity?) {
        // The country is applied at once; the province list follows when the lookup returns, and
        // the form then renders again.
        update(EditSubscriberClientProfileViewModelSetPendingCountryClosure(value))
        viewModelScope.launch {
            // If load has not finished, options stays null here and render does nothing.
            options = options?.copy(states = provincesOf(value))
            render()
        }
    }

    /** Checks every field; saves the profile when all are valid, else shows each field's error. */
    fun save() {
        val current = pending ?: return
        viewModelScope.launch {
            // Validation is STRICT for every field, and its result replaces pending so the errors
            // stay on the fields for later renders.
            val checked = validate(current)
            pending = checked
            if (checked.hasErrors()) {
                render()
                return@launch
            }
            // The form renders as Submitting only once every check passes.
            render(submitting = true)
            try {
                val result = updateSubscriberClientProfile(checked)
                // The pending waiver signature is uploaded only when the server answers with a
                // found client, since the upload needs its subscriber client id.
                if (result is ClientProfileState.ClientFound) uploadPendingSignature(result)
                // Clears the pending change intention once the profile is saved.
                submitPendingProfileChangeIntention(BookingStatus.Update(null))
                mutableEvents.value = Event.Saved
            } catch (e: HttpException) {
                pending = checked.withServerErrors(e)
                render()
                mutableEvents.value = Event.SaveFailed(null)
            } catch (e: Exception) {
                // Cancellation is rethrown so that cancelling the scope still ends this coroutine
                // instead of showing a failure.
                if (e is CancellationException) throw e
                // Rendering again drops the Submitting state; pending still holds the checked
                // values.
                render()
                mutableEvents.value = Event.SaveFailed(e.message)
            }
        }
    }

    /** Signs the liability waiver with [signature]: uploaded when the client exists, else kept until it does. */
    fun signLiabilityWaiver(signature: Bitmap) {
        viewModelScope.launch {
            val result = storeOrUploadPendingLiabilityWaiverSignature(signature)
            // Both Uploaded and Stored mark the waiver as agreed through
            // setPendingLiabilityWaiverAgreement, which also records the pending change; a failure
            // leaves the agreement as it was.
            if (result !is SignatureUploadResult.Failure) setPendingLiabilityWaiverAgreement(true)
            mutableEvents.value = Event.Signature(result)
        }
    }

    fun onEventHandled() {
        mutableEvents.value = null
    }

    override fun onCleared() {
        // Calls reset on the change-intention interactor when the view model is cleared.
        submitPendingProfileChangeIntention.reset()
    }

    private suspend fun uploadPendingSignature(client: ClientProfileState.ClientFound) {
        val link = client.profile.userBusinessLink
        // Takes a stored signature whose identity user id and subscriber id match the saved
        // client's user and site; if there is none, nothing is uploaded.
        val signature = pendingUpdates.takeSignature { it.identityUserId == link.userId && it.subscriberId == link.siteId } ?: return
        uploadSubscriberClientLiabilityWaiverSignature(
            UploadSubscriberClientLiabilityWaiverSignatureParam(link.subscriberClientId, signature)
        )
    }

    /**
     * Returns a copy in which each checked field carries its validator's STRICT result. Province,
     * gender and referral are checked as strings: the province code, the gender name, or an empty
     * string when unset. The province is required only when its flag is set and the current
     * options list provinces, so a country with no provinces never fails it. A null country fails
     * with MissingCountry without calling countryValidator. With no referral chosen, the empty
     * string fails only when referredBy is required.
     */
    private suspend fun validate(state: SubscriberClientProfileEditorState): SubscriberClientProfileEditorState {
        val strict = ProfileFieldValidator.ValidationMode.STRICT
        val country = state.country.value
        return state.copy(
            middleName = state.middleName.validated(middleNameValidator.validate(state.middleName, strict)),
            address = state.address.validated(presence { it.address }.validate(state.address, strict)),
            city = state.city.validated(presence { it.city }.validate(state.city, strict)),
            postalCode = state.postalCode.validated(presence { it.postalCode }.validate(state.postalCode, strict)),
            cellPhone = state.cellPhone.validated(phoneValidator { it.mobilePhone }.validate(state.cellPhone, strict)),
            phone = state.phone.validated(phoneValidator { it.homePhone }.validate(state.phone, strict)),
            workPhone = state.workPhone.validated(phoneValidator { it.workPhone }.validate(state.workPhone, strict)),
            emergencyName = state.emergencyName.validated(presence { it.emergencyContact }.validate(state.emergencyName, strict)),
            birthDate = state.birthDate.validated(birthDateValidator.validate(state.birthDate, strict)),
            state = state.state.validated(
                presence { it.state && (options?.states?.isNotEmpty() == true) }
                    .validate(ProfileField.Value(state.state.value?.code.orEmpty()), strict)
            ),
            country = state.country.validated(
                if (country == null) ProfileFieldValidation.Invalid(CountryValidator.ValidationError.MissingCountry)
                else countryValidator.validate(ProfileField.Value(country), strict)
            ),
            gender = state.gender.validated(
                presence { it.gender }.validate(ProfileField.Value(state.gender.value?.name.orEmpty()), strict)
            ),
            referralType = state.referralType.validated(
                state.referralType.value?.let { referralTypeValidator.validate(ProfileField.Value(it), strict) }
                    ?: presence { it.referredBy }.validate(ProfileField.Value(""), strict)
            ),
        )
    }

    /**
     * Lists the same thirteen fields that validate checks; a field fails when its error is not
     * null.
     */
    private fun SubscriberClientProfileEditorState.hasErrors(): Boolean = listOf(
        middleName, address, city, postalCode, cellPhone, phone, workPhone, emergencyName, birthDate, state, country, gender,
        referralType,
    ).any { it.error != null }

    /** The field errors of the server's refusal `{"errors": [{"field", "code"}]}` set on their fields. */
    private fun SubscriberClientProfileEditorState.withServerErrors(error: HttpException): SubscriberClientProfileEditorState {
        // A body that is not in this shape, or an entry missing its field or code, gives an empty
        // list, so no field is marked but the save still reports failure.
        val errors = runCatching {
            JsonParser.parseString(error.errorBody).asJsonObject.getAsJsonArray("errors")
                .map { it.asJsonObject.get("field").asString to it.asJsonObject.get("code").asString }
        }.getOrDefault(emptyList())
        var state = this
        // Each entry maps its code to an error and its field to a form field; for example,
        // {"field": "mobilePhone", "code": "InvalidFormat"} sets PatternMismatchError on
        // cellPhone. Codes outside the four listed become UnknownReferralTypeError, and field
        // names not listed leave the state as it is.
        errors.forEach { (field, code) ->
            val invalid = ProfileFieldValidation.Invalid(
                when (code) {
                    "Required" -> ProfileEditorValidator.EmptyFieldError
                    "InFuture" -> DateValidationError.AfterMaxDate
                    "UnknownCountry" -> CountryValidator.ValidationError.InvalidCountry
                    "InvalidFormat" -> RegexValidator.PatternMismatchError
                    else -> ReferralTypeValidator.UnknownReferralTypeError
                }
            )
            // Some server names differ from the form's: mobilePhone is cellPhone, homePhone is
            // phone, emergencyContact is emergencyName and referredBy is referralType.
            state = when (field) {
                "middleName" -> state.copy(middleName = state.middleName.validated(invalid))
                "address" -> state.copy(address = state.address.validated(invalid))
                "city" -> state.copy(city = state.city.validated(invalid))
                "state" -> state.copy(state = state.state.validated(invalid))
                "postalCode" -> state.copy(postalCode = state.postalCode.validated(invalid))
                "mobilePhone" -> state.copy(cellPhone = state.cellPhone.validated(invalid))
                "homePhone" -> state.copy(phone = state.phone.validated(invalid))
                "workPhone" -> state.copy(workPhone = state.workPhone.validated(invalid))
                "birthDate" -> state.copy(birthDate = state.birthDate.validated(invalid))
                "gender" -> state.copy(gender = state.gender.validated(invalid))
                "referredBy" -> state.copy(referralType = state.referralType.validated(invalid))
                "country" -> state.copy(country = state.country.validated(invalid))
                "emergencyContact" -> state.copy(emergencyName = state.emergencyName.validated(invalid))
                "emergencyContactEmail" -> state.copy(emergencyEmail = state.emergencyEmail.validated(invalid))
                else -> state
            }
        }
        return state
    }

    companion object {
        /**
         * The lower bound both of the birthday picker and of birthDateValidator.
         */
        val MIN_BIRTH_DATE: LocalDate = LocalDate.of(1900, 1, 1)
        /**
         * The pattern covers 7 to 20 characters drawn from digits, spaces, plus, parentheses, dot,
         * slash and hyphen; for example, "+1 (555) 123-4567" has 17 and fits.
         */
        private val PHONE = Regex("[+0-9 ()./-]{7,20}")
    }
}
