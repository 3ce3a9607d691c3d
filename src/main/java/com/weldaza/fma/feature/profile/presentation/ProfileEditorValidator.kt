package com.weldaza.fma.feature.profile.presentation

/** The errors the profile's validators give. */
interface ProfileEditorValidator {
    interface ValidationError

    object EmptyFieldError : ValidationError
}
