package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.feature.profile.presentation.ProfileField
import com.weldaza.fma.feature.profile.presentation.ProfileFieldValidation

/** Checks one profile field; [ValidationMode.LENIENT] while typing, [ValidationMode.STRICT] before saving. */
interface ProfileFieldValidator<T> {
    suspend fun validate(field: ProfileField<T>, mode: ValidationMode): ProfileFieldValidation

    enum class ValidationMode { STRICT, LENIENT }
}
