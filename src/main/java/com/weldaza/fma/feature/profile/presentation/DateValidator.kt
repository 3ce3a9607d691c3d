/*
 * Checks a date profile field against bounds. It first asks which subscriber profile fields are
 * required and skips every check when this one is not.
 */
package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.core.domain.SubscriberProfileRequiredFieldsEntity
import com.weldaza.fma.feature.profile.domain.interactor.GetRequiredSubscriberProfileFields
import com.weldaza.fma.feature.profile.domain.interactor.ProfileFieldValidator
import com.weldaza.fma.feature.profile.presentation.ProfileFieldValidation.Invalid
import com.weldaza.fma.feature.profile.presentation.ProfileFieldValidation.Valid
import java.time.LocalDate

/**
 * Validator for date-based profile fields enforcing min/max bounds when the field is required.
 */
class DateValidator(
    private val getRequiredSubscriberProfileFields: GetRequiredSubscriberProfileFields,
    private val minDate: LocalDate,
    private val maxDate: LocalDate,
    private val isRequired: (SubscriberProfileRequiredFieldsEntity) -> Boolean
) : ProfileFieldValidator<LocalDate> {

    override suspend fun validate(
        field: ProfileField<LocalDate>,
        mode: ProfileFieldValidator.ValidationMode
    ): ProfileFieldValidation {
        val requiredFields = getRequiredSubscriberProfileFields()
        val required = isRequired(requiredFields)
        // An optional field is Valid whatever its value, including LocalDate.MAX.
        if (!required) {
            return Valid
        }

        return when {
            // LocalDate.MAX stands for an unset date here, so it is reported as empty rather than
            // as after the maximum.
            field.value == LocalDate.MAX -> Invalid(ProfileEditorValidator.EmptyFieldError)
            // Both bounds are inclusive: with a minDate of day D, D itself passes and the day
            // before gives BeforeMinDate.
            field.value.isBefore(minDate) -> Invalid(DateValidationError.BeforeMinDate)
            field.value.isAfter(maxDate) -> Invalid(DateValidationError.AfterMaxDate)
            else -> Valid
        }
    }
}
