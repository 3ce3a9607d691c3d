/*
 * Date range errors, which ProfileErrorTexts maps to birthday messages.
 */
package com.weldaza.fma.feature.profile.presentation

sealed class DateValidationError : ProfileEditorValidator.ValidationError {
    object BeforeMinDate : DateValidationError()
    object AfterMaxDate : DateValidationError()
}
