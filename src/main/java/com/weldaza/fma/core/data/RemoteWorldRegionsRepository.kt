package com.weldaza.fma.core.data

import app.remote.AuthTokenManager
import app.remote.CacheStrategy
import app.remote.CountryRepository
import com.weldaza.fma.core.data.remote.SubscriberProfileApi
import com.weldaza.fma.core.domain.CountryEntity
import com.weldaza.fma.core.domain.ProvinceEntity
import com.weldaza.fma.feature.profile.domain.defaultProvince
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import param.CountryParam
import param.ProvinceParam

/**
 * Countries and their provinces from the business API, sorted by name; a country without provinces has the single
 * "None" province. Read from the network each time: [WorldRegionsRepositoryImpl] with its `country` and `province`
 * cache tables waits in pending/ for those tables.
 */
class RemoteWorldRegionsRepository(
    private val api: SubscriberProfileApi,
    private val authTokenManager: AuthTokenManager,
) : CountryRepository {

    private val authorization get() = authTokenManager.token?.accessToken?.let { "Bearer $it" }

    override suspend fun getCountriesSuspend(param: CountryParam, source: CacheStrategy?): List<CountryEntity> =
        api.getCountries(authorization).map {
            CountryEntity(it.get("id").asInt, it.get("name").asString, it.get("code").asString, it.get("phoneCode")?.asString)
        }.let { countries -> if (param.sortByName) countries.sortedBy { it.name } else countries }

    override suspend fun getProvincesSuspend(param: ProvinceParam, source: CacheStrategy?): List<ProvinceEntity> =
        api.getProvinces(authorization, param.region.id).map {
            ProvinceEntity(it.get("id").asInt, it.get("name").asString, it.get("code").asString, param.region.code, param.region.id)
        }.sortedBy { it.name }.ifEmpty { listOf(defaultProvince(param.region)) }

    override fun getProvinces(param: ProvinceParam, source: CacheStrategy): Flow<List<ProvinceEntity>> =
        flow { emit(getProvincesSuspend(param, source)) }

    override fun getCountries(param: CountryParam, source: CacheStrategy): Flow<List<CountryEntity>> =
        flow { emit(getCountriesSuspend(param, source)) }
}
