package com.weldaza.fma.core.data.remote.service

import com.weldaza.fma.core.data.remote.model.SiteSetting
import retrofit2.http.GET
import retrofit2.http.Path

/** Settings of a business site (locale, currency, booking and sign-in rules). */
interface SiteSettingsService {

    @GET("sites/{siteId}/settings")
    suspend fun getSiteSettings(@Path("siteId") siteId: String): List<SiteSetting<Any>>
}
