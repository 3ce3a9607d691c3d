package com.weldaza.fma.core.data.remote.service

import com.weldaza.fma.core.data.remote.model.ServiceCategoriesResponse
import retrofit2.http.GET
import retrofit2.http.Path

/** The sales API's service categories of a site (the shop's categories). */
interface CatalogService {
    @GET("/api/sales/sites/{siteId}/servicecategories")
    suspend fun getServiceCategories(@Path("siteId") siteId: Long): ServiceCategoriesResponse
}
