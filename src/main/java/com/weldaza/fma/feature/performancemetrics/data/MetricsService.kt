package com.weldaza.fma.feature.performancemetrics.data

import metrics.AppointmentMetrics
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

/** The performance metrics service: metrics recorded for class instances of a site. */
interface MetricsService {
    @GET("/rest/metrics/{siteId}")
    suspend fun getClassMetrics(
        @Path("siteId") siteId: Long,
        @Query("classInstanceIds") classInstanceIds: String
    ): List<AppointmentMetrics>

    /** The activity recorded in the class of the member's visit [visitId]. */
    @GET("/rest/metrics/{siteId}/visits/{visitId}")
    suspend fun getVisitActivity(
        @Header("Authorization") authorization: String,
        @Path("siteId") siteId: Long,
        @Path("visitId") visitId: Long
    ): VisitActivity
}
