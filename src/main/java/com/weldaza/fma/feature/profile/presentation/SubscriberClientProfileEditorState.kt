package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.core.domain.CountryEntity
import com.weldaza.fma.core.domain.GenderOptionEntity
import com.weldaza.fma.core.domain.ProvinceEntity
import com.weldaza.fma.core.domain.ReferralOption
import com.weldaza.fma.core.domain.SubscriberProfileRequiredFieldsEntity
import com.weldaza.fma.feature.profile.domain.LiabilityWaiverAgreementState
import java.time.LocalDate

/** The client profile as the member edits it; the view model's reducers change one field each. */
data class SubscriberClientProfileEditorState(
    val firstName: ProfileField<String> = ProfileField.Value(""),
    val lastName: ProfileField<String> = ProfileField.Value(""),
    val middleName: ProfileField<String> = ProfileField.Value(""),
    val address: ProfileField<String> = ProfileField.Value(""),
    val city: ProfileField<String> = ProfileField.Value(""),
    val postalCode: ProfileField<String> = ProfileField.Value(""),
    val cellPhone: ProfileField<String> = ProfileField.Value(""),
    val phone: ProfileField<String> = ProfileField.Value(""),
    val workPhone: ProfileField<String> = ProfileField.Value(""),
    val emergencyEmail: ProfileField<String> = ProfileField.Value(""),
    val emergencyName: ProfileField<String> = ProfileField.Value(""),
    val emergencyPhone: ProfileField<String> = ProfileField.Value(""),
    val emergencyRelation: ProfileField<String> = ProfileField.Value(""),
    val state: ProfileField<ProvinceEntity?> = ProfileField.Value(null),
    val country: ProfileField<CountryEntity?> = ProfileField.Value(null),
    val birthDate: ProfileField<LocalDate> = ProfileField.Value(LocalDate.MAX),
    val emailOptIn: ProfileField<Boolean> = ProfileField.Value(false),
    val gender: ProfileField<GenderOptionEntity?> = ProfileField.Value(null),
    val referralType: ProfileField<ReferralOption?> = ProfileField.Value(null),
    val liabilityWaiverAgreement: ProfileField<LiabilityWaiverAgreementState> = ProfileField.Value(LiabilityWaiverAgreementState.NO),
) {
    /** The names of [required] fields (the names of [SubscriberProfileRequiredFieldsEntity]) this profile leaves empty. */
    fun missingFields(required: SubscriberProfileRequiredFieldsEntity): List<String> = listOfNotNull(
        "firstName".takeIf { required.firstName && firstName.value.isBlank() },
        "middleName".takeIf { required.middleName && middleName.value.isBlank() },
        "lastName".takeIf { required.lastName && lastName.value.isBlank() },
        "address".takeIf { required.address && address.value.isBlank() },
        "city".takeIf { required.city && city.value.isBlank() },
        "state".takeIf { required.state && state.value == null },
        "postalCode".takeIf { required.postalCode && postalCode.value.isBlank() },
        "homePhone".takeIf { required.homePhone && phone.value.isBlank() },
        "mobilePhone".takeIf { required.mobilePhone && cellPhone.value.isBlank() },
        "workPhone".takeIf { required.workPhone && workPhone.value.isBlank() },
        "birthDate".takeIf { required.birthDate && birthDate.value == LocalDate.MAX },
        "gender".takeIf { required.gender && gender.value == null },
        "referredBy".takeIf { required.referredBy && referralType.value == null },
        "emergencyContact".takeIf { required.emergencyContact && emergencyName.value.isBlank() },
    )
}
