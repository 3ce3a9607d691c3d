package com.weldaza.fma.core.data.remote.service

import com.weldaza.fma.core.data.remote.model.Country
import com.weldaza.fma.core.data.remote.model.Province
import retrofit2.http.GET
import retrofit2.http.Path

/** The business API's countries and their provinces, for address forms. */
interface WorldRegionsService {

    @GET("/rest/profile/countries")
    suspend fun getCountries(): List<Country>

    @GET("/rest/profile/countries/{countryId}/provinces")
    suspend fun getProvinces(@Path("countryId") countryId: Int): List<Province>
}
