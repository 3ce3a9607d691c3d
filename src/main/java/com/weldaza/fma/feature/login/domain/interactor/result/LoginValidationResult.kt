package com.weldaza.fma.feature.login.domain.interactor.result

/** Where a sign-in stands: the fields were refused, accepted (the request is under way), or the member is signed in. */
enum class LoginValidationResult {
    VALIDATION_FAILURE,
    VALIDATION_SUCCESS,
    AUTHORIZATION_SUCCESS,
}
