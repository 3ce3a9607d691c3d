/*
 * Fetches countries and provinces, each either once through a suspend call or as a Flow of lists.
 */
package app.remote

import com.weldaza.fma.core.domain.CountryEntity
import com.weldaza.fma.core.domain.ProvinceEntity
import kotlinx.coroutines.flow.Flow
import param.CountryParam
import param.ProvinceParam

interface CountryRepository {
    suspend fun getCountriesSuspend(
        param: CountryParam,
        source: CacheStrategy? = null
    ): List<CountryEntity>
    suspend fun getProvincesSuspend(
        param: ProvinceParam,
        source: CacheStrategy? = null
    ): List<ProvinceEntity>

    /**
     * The Flow variants take source without a default, unlike the suspend ones, so callers must
     * state it even when it is null.
     */
    fun getProvinces(
        param: ProvinceParam,
        source: CacheStrategy?
    ): Flow<List<ProvinceEntity>>

    fun getCountries(
        param: CountryParam,
        source: CacheStrategy?
    ): Flow<List<CountryEntity>>
}
