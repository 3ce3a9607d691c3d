package com.weldaza.fma.feature.login.domain.interactor

import app.remote.CountryRepository
import com.weldaza.fma.core.domain.ProvinceEntity
import param.ProvinceParam
import provinces.StatesRequest

/** The states (provinces) of the request's country, by name; a country without any has the single "None" state. */
class GetProvinces(private val countryRepository: CountryRepository) {
    suspend operator fun invoke(request: StatesRequest): List<ProvinceEntity>? =
        countryRepository.getProvincesSuspend(ProvinceParam(request.country))
}
