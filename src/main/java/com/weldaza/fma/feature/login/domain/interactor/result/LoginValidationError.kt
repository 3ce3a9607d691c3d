package com.weldaza.fma.feature.login.domain.interactor.result

/** A sign-in field left empty. */
enum class LoginValidationError {
    ERROR_USERNAME_PRESENCE,
    ERROR_PASSWORD_PRESENCE,
}
