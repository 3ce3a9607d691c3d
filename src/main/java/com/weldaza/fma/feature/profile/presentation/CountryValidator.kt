/*
 * Checks a profile country field by loading the country list and testing membership, and reports a
 * missing value and an unknown country as separate errors.
 */
package com.weldaza.fma.feature.profile.presentation

import app.remote.CountryRepository
import param.CountryParam
import com.weldaza.fma.core.domain.CountryEntity
import com.weldaza.fma.feature.profile.domain.interactor.ProfileFieldValidator
import com.weldaza.fma.feature.profile.presentation.ProfileFieldValidation.Invalid
import com.weldaza.fma.feature.profile.presentation.ProfileFieldValidation.Valid

/**
 * Validator that ensures a [CountryEntity] is set and is one of the countries from the world regions repository.
 */
class CountryValidator(
    private val worldRegionsRepository: CountryRepository
) : ProfileFieldValidator<CountryEntity> {

    override suspend fun validate(
        field: ProfileField<CountryEntity>,
        mode: ProfileFieldValidator.ValidationMode
    ): ProfileFieldValidation {
        // The list is fetched on every call, even when the value is null.
        val countries = worldRegionsRepository.getCountriesSuspend(CountryParam())
        val value = field.value
        return when {
            value == null -> Invalid(ValidationError.MissingCountry)
            // Membership relies on CountryEntity equality, so a country absent from the fetched
            // list, or any country when the list is empty, yields InvalidCountry.
            countries.contains(value) -> Valid
            else -> Invalid(ValidationError.InvalidCountry)
        }
    }

    /**
     * Both errors plug into the profile editor's validation error type.
     */
    sealed class ValidationError : ProfileEditorValidator.ValidationError {
        object InvalidCountry : ValidationError()
        object MissingCountry : ValidationError()
    }
}
