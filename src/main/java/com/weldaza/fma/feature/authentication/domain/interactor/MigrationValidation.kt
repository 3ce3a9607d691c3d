package com.weldaza.fma.feature.authentication.domain.interactor

import android.util.Patterns
import entity.ValidationError
import input.ValidationInput

/** Checks a field of the account-migration form: a well-formed e-mail; a password of 8+ characters with a letter and a digit. */
class MigrationValidation {
    operator fun invoke(input: ValidationInput): List<ValidationError> = when (input) {
        is ValidationInput.Email ->
            if (Patterns.EMAIL_ADDRESS.matcher(input.email).matches()) emptyList() else listOf(ValidationError.EmailError)
        is ValidationInput.Password ->
            if (isValidPassword(input.password)) emptyList() else listOf(ValidationError.PasswordError)
    }

    companion object {
        fun isValidPassword(password: String): Boolean =
            password.length >= 8 && password.any { it.isLetter() } && password.any { it.isDigit() }
    }
}
