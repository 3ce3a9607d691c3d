/*
 * Checks that a string profile field has a non-blank value, but only when the required-fields
 * lookup marks that field as required. Otherwise any value passes. The injected isRequired
 * predicate picks which flag of the required-fields entity applies to this validator's field.
 */
package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.core.domain.SubscriberProfileRequiredFieldsEntity
import com.weldaza.fma.feature.profile.domain.interactor.GetRequiredSubscriberProfileFields
import com.weldaza.fma.feature.profile.domain.interactor.ProfileFieldValidator

class StringPresenceValidator(
    private val getRequiredSubscriberProfileFields: GetRequiredSubscriberProfileFields,
    private val isRequired: (SubscriberProfileRequiredFieldsEntity) -> Boolean,
) : ProfileFieldValidator<String> {
    override suspend fun validate(
        field: ProfileField<String>,
        mode: ProfileFieldValidator.ValidationMode,
    ): ProfileFieldValidation {
        // The required-fields entity is fetched again on every validation call.
        val required = getRequiredSubscriberProfileFields()
        val isRequiredField = isRequired(required)
        if (!isRequiredField) {
            return ProfileFieldValidation.Valid
        }
        // A null value and a blank one such as "  " both give EmptyFieldError, while "a" is valid.
        return field.value?.let {
            if (!it.isBlank()) {
                ProfileFieldValidation.Valid
            } else {
                ProfileFieldValidation.Invalid(ProfileEditorValidator.EmptyFieldError)
            }
        } ?: ProfileFieldValidation.Invalid(ProfileEditorValidator.EmptyFieldError)
    }
}
