/*
 * Maps each validation error to a string resource and resolves it through the context. Any error
 * not listed, such as one from another validator, gets the invalid-format text.
 */
package com.weldaza.fma.feature.profile.presentation

import android.content.Context
import com.weldaza.gethotyoga.R

/** The text the profile editor shows for a field's validation error. */
class ProfileErrorTexts(private val context: Context) {
    fun text(error: ProfileEditorValidator.ValidationError): String = context.getString(
        when (error) {
            // A missing country reads the same as an empty field.
            ProfileEditorValidator.EmptyFieldError, CountryValidator.ValidationError.MissingCountry -> R.string.profile_error_required
            DateValidationError.AfterMaxDate -> R.string.profile_error_birthday_future
            DateValidationError.BeforeMinDate -> R.string.profile_error_birthday_too_early
            CountryValidator.ValidationError.InvalidCountry -> R.string.profile_error_unknown_country
            // An invalid referral type reads as required, and an unknown one reads as an unknown
            // option.
            ReferralTypeValidator.InvalidReferralTypeError -> R.string.profile_error_required
            ReferralTypeValidator.UnknownReferralTypeError -> R.string.profile_error_unknown_option
            else -> R.string.profile_error_invalid_format
        }
    )
}
