/*
 * Turns a validation error into its localized message: the exhaustive when picks a string
 * resource, and the context resolves it.
 */
package com.weldaza.fma.feature.authentication.presentation.mapper

import android.content.Context
import com.weldaza.gethotyoga.R
import entity.ValidationError

object ErrorMessageMapper {
    fun map(error: ValidationError, context: Context): String = context.getString(
        when (error) {
            ValidationError.EmailError -> R.string.validation_email_invalid
            ValidationError.PasswordError -> R.string.validation_password_rules
        }
    )
}
