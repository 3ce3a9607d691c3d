/*
 * A field's check result: valid, invalid with its error, or not yet checked.
 */
package com.weldaza.fma.feature.profile.presentation

sealed class ProfileFieldValidation {
    object Valid : ProfileFieldValidation()
    data class Invalid(val error: ProfileEditorValidator.ValidationError) : ProfileFieldValidation()
    object Unvalidated : ProfileFieldValidation()
}
