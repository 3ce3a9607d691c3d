package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.core.domain.ReferralOption
import com.weldaza.fma.feature.profile.domain.interactor.GetReferralTypes
import com.weldaza.fma.feature.profile.domain.interactor.GetRequiredSubscriberProfileFields
import com.weldaza.fma.feature.profile.domain.interactor.ProfileFieldValidator

class ReferralTypeValidator(
    private val getRequiredSubscriberProfileFields: GetRequiredSubscriberProfileFields,
    private val getReferralTypes: GetReferralTypes
) : ProfileFieldValidator<ReferralOption> {
    override suspend fun validate(
        field: ProfileField<ReferralOption>, mode: ProfileFieldValidator.ValidationMode
    ): ProfileFieldValidation {
        return when (mode) {
            ProfileFieldValidator.ValidationMode.STRICT -> validateStrict(field)
            ProfileFieldValidator.ValidationMode.LENIENT -> validateLenient(field)
        }
    }

    private fun isMissing(field: ProfileField<ReferralOption>): Boolean =
        !hasValue(field)

    private fun hasValue(field: ProfileField<ReferralOption>): Boolean =
        !field.value?.name.isNullOrBlank()

    private suspend fun isRequired(): Boolean =
        getRequiredSubscriberProfileFields().referredBy

    private suspend fun validateLenient(field: ProfileField<ReferralOption>): ProfileFieldValidation {
        return when {
            hasValue(field) -> ProfileFieldValidation.Valid

            isRequired() -> ProfileFieldValidation.Invalid(InvalidReferralTypeError)

            else -> ProfileFieldValidation.Valid
        }
    }

    /**
     * Validates the referral type field.
     * - If not required returns [ProfileFieldValidation.Valid].
     * - If returned list of referral types is empty returns [ProfileFieldValidation.Valid].
     * - If returned list of referral types is not empty returns [ProfileFieldValidation.Valid] when
     * referralType is in the list.
     * - If returned list of referral types is not empty returns [ProfileFieldValidation.Invalid] when
     * referralType is not in the list.
     */
    private suspend fun validateStrict(field: ProfileField<ReferralOption>): ProfileFieldValidation {
        if (!isRequired()) return ProfileFieldValidation.Valid
        val types = getReferralTypes()

        return when {
            // Allow empty data loading
            types.isEmpty() -> ProfileFieldValidation.Valid

            // Data has been loaded, but the referral type value is missing
            !types.contains(field.value) && isMissing(field) -> {
                ProfileFieldValidation.Invalid(InvalidReferralTypeError)
            }

            // Referral type not in the list of referral types
            !types.contains(field.value) -> ProfileFieldValidation.Invalid(UnknownReferralTypeError)

            // Everything looks nice
            else -> ProfileFieldValidation.Valid
        }
    }

    object InvalidReferralTypeError : ProfileEditorValidator.ValidationError

    object UnknownReferralTypeError : ProfileEditorValidator.ValidationError
}
