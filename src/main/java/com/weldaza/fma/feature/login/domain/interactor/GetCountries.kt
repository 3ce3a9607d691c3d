package com.weldaza.fma.feature.login.domain.interactor

import app.remote.CountryRepository
import com.weldaza.fma.core.domain.CountryEntity
import param.CountryParam

/** The countries an address can be in, by name. */
class GetCountries(private val countryRepository: CountryRepository) {
    suspend operator fun invoke(): List<CountryEntity> = countryRepository.getCountriesSuspend(CountryParam())
}
