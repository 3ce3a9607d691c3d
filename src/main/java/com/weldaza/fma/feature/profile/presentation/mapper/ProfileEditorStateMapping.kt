/*
 * Turns the edited profile and the site's form options into the editor's Loaded screen state. The
 * first createProfileEditorState bundles its separate lists into ProfileFormOptions. It then
 * delegates to the second, with the param's errorText as the error mapper, and attaches an Editing
 * snapshot of its inputs. The second builds only the UserInfo header and the Form and leaves
 * editing null. Each field's visibility follows the site's required fields: most text fields
 * always show, while emergency contact fields and gender show only when required.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import android.graphics.Color
import com.weldaza.fma.core.domain.CountryEntity
import com.weldaza.fma.core.domain.GenderOptionEntity
import com.weldaza.fma.core.domain.LiabilityWaiver
import com.weldaza.fma.core.domain.ProvinceEntity
import com.weldaza.fma.core.domain.ReferralOption
import com.weldaza.fma.core.domain.SubscriberProfileRequiredFieldsEntity
import com.weldaza.fma.core.functional.AutoCompleteAdapter
import com.weldaza.fma.feature.profile.domain.LiabilityWaiverAgreementState
import com.weldaza.fma.feature.profile.domain.ProfileUser
import com.weldaza.fma.feature.profile.presentation.EditorField
import com.weldaza.fma.feature.profile.presentation.ProfileEditorState
import com.weldaza.fma.feature.profile.presentation.ProfileEditorValidator
import com.weldaza.fma.feature.profile.presentation.ProfileField
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState
import params.ProfileParam
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/** The site's profile form: what it requires, its waiver and the options of its choice fields. */
data class ProfileFormOptions(
    val requiredFields: SubscriberProfileRequiredFieldsEntity,
    val liabilityWaiver: LiabilityWaiver,
    val countries: List<CountryEntity>,
    val states: List<ProvinceEntity>,
    val genderOptions: List<GenderOptionEntity>,
    val referralOptions: List<ReferralOption>,
)

/**
 * The editor's screen state for the profile [scopeFields] as edited with the site's form (its required fields, waiver,
 * countries, the states of the chosen country, genders and referral types), each field's error named by [param].
 */
fun createProfileEditorState(
    scopeFields: SubscriberClientProfileEditorState,
    param: ProfileParam,
    requiredFields: SubscriberProfileRequiredFieldsEntity,
    genderOptions: List<GenderOptionEntity>,
    referralOptions: List<ReferralOption>,
    countries: List<CountryEntity>,
    states: List<ProvinceEntity>,
    user: ProfileUser,
    liabilityWaiver: LiabilityWaiver,
): ProfileEditorState.Loaded {
    /**
     * The options are built once and used both to draw the form and in the Editing snapshot, so
     * both hold the same lists.
     */
    val options = ProfileFormOptions(requiredFields, liabilityWaiver, countries, states, genderOptions, referralOptions)
    /**
     * The delegate returns Loaded with editing left at its null default; copy fills it in so the
     * state keeps the inputs it was drawn from.
     */
    return createProfileEditorState(scopeFields, options, user, param.errorText)
        .copy(editing = ProfileEditorState.Editing(scopeFields, options, user))
}

/** The editor's screen state for the profile [scopeFields] as edited, with each field's error named by [errorMapper]. */
fun createProfileEditorState(
    scopeFields: SubscriberClientProfileEditorState,
    options: ProfileFormOptions,
    user: ProfileUser,
    errorMapper: (ProfileEditorValidator.ValidationError) -> String,
): ProfileEditorState.Loaded {
    val required = options.requiredFields
    // A text field is visible when alwaysVisible or isRequired holds. The emergency fields pass
    // false, so they are hidden when emergencyContact is false and shown as required when it is
    // true. Every other text field always shows and is required according to its own flag. The
    // field's error text is produced through errorMapper.
    fun text(field: ProfileField<String>, isRequired: Boolean, alwaysVisible: Boolean = true) = ProfileEditorState.TextField(
        isVisible = alwaysVisible || isRequired,
        isRequired = isRequired,
        text = field.value,
        error = field.errorText(errorMapper),
    )
    // The header's display name and its colour come from the user, not from the edited first and
    // last names.
    val name = user.toFullNameItem(user.email, Color.GRAY, Color.BLACK)
    // LocalDate.MAX marks an unset birthday, which the date field shows as empty text instead of
    // formatting it.
    val birthDate = scopeFields.birthDate.value
    // The first and last names fall back to the user's when the edited value is blank, and the
    // email row shows only when the user's email is not empty. The country field is always
    // required and visible. The state field and the referral field, which is built by
    // toCountryEditorState, come from helper mappers. The waiver checkbox shows only when the site
    // requires a waiver and is ticked only for agreement YES. The additional-info section shows
    // when gender or referral is required.
    return ProfileEditorState.Loaded(
        userInfo = ProfileEditorState.UserInfo(
            firstName = scopeFields.firstName.value.ifBlank { user.firstName },
            lastName = scopeFields.lastName.value.ifBlank { user.lastName },
            displayName = name.fullName,
            displayNameColor = name.fullNameColor,
            isEmailVisible = user.email.isNotEmpty(),
            email = user.email,
        ),
        form = ProfileEditorState.Form(
            countryField = EditorField(
                required = true,
                isVisible = true,
                error = scopeFields.country.errorText(errorMapper),
                value = scopeFields.country.value,
                fieldValue = scopeFields.country.value?.toString(),
                isEnabled = true,
                autoCompleteOptions = options.countries.map { AutoCompleteAdapter.AutoCompleteItem(it, it.toString(), listOf(it.name, it.code)) },
                placeHolderText = null,
            ),
            stateField = scopeFields.state.toProvinceEditorState(
                required = required.state,
                options = options.states,
                notApplicableText = "",
                errorMapper = errorMapper,
            ),
            genderField = EditorField(
                required = required.gender,
                isVisible = required.gender,
                error = scopeFields.gender.errorText(errorMapper),
                value = scopeFields.gender.value,
                fieldValue = scopeFields.gender.value?.name,
                isEnabled = true,
                autoCompleteOptions = options.genderOptions.map { AutoCompleteAdapter.AutoCompleteItem(it, it.name, listOf(it.name)) },
                placeHolderText = null,
            ),
            referredByField = scopeFields.referralType.toCountryEditorState(
                required = required.referredBy,
                options = options.referralOptions,
                errorMapper = errorMapper,
            ),
            emailOptInField = ProfileEditorState.CheckBoxField(isVisible = true, isChecked = scopeFields.emailOptIn.value, text = ""),
            liabilityWaiverField = ProfileEditorState.CheckBoxField(
                isVisible = options.liabilityWaiver.isWaiverRequired,
                isChecked = scopeFields.liabilityWaiverAgreement.value == LiabilityWaiverAgreementState.YES,
                text = options.liabilityWaiver.text,
            ),
            cellPhoneField = text(scopeFields.cellPhone, required.mobilePhone),
            workPhoneField = text(scopeFields.workPhone, required.workPhone),
            homePhoneField = text(scopeFields.phone, required.homePhone),
            cityField = text(scopeFields.city, required.city),
            streetAddressField = text(scopeFields.address, required.address),
            postalCodeField = text(scopeFields.postalCode, required.postalCode),
            emergencyContactEmailField = text(scopeFields.emergencyEmail, required.emergencyContact, alwaysVisible = false),
            emergencyContactNameField = text(scopeFields.emergencyName, required.emergencyContact, alwaysVisible = false),
            emergencyContactPhoneField = text(scopeFields.emergencyPhone, required.emergencyContact, alwaysVisible = false),
            emergencyContactRelationshipField = text(scopeFields.emergencyRelation, required.emergencyContact, alwaysVisible = false),
            middleNameField = text(scopeFields.middleName, required.middleName),
            birthdayField = ProfileEditorState.DateField(
                isVisible = true,
                isEnabled = true,
                text = if (birthDate == LocalDate.MAX) "" else birthDate.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)),
                error = scopeFields.birthDate.errorText(errorMapper),
            ),
            isEmergencyContactInfoVisible = required.emergencyContact,
            isAdditionalInfoVisible = required.gender || required.referredBy,
        ),
    )
}
