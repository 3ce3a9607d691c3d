/*
 * Declares the Retrofit HTTP endpoints for listing classes, booking and cancelling visits, joining
 * or leaving a waitlist, checking whether a visit can be cancelled, and counting or paging a
 * user's visits. Retrofit generates the implementation, and every call is a suspend function. All
 * calls except the two visit-history calls send the site in a SiteId header. The user always goes
 * in the path, except in getClassTypes and getClassSchedule, which send it as a query.
 */
package app.booking.api

import app.booking.model.ClassIdRequest
import com.weldaza.fma.core.data.remote.model.Visit
import com.mindbodyonline.domain.apiModels.ClassTypeResponse
import com.mindbodyonline.domain.apiModels.VisitCancelModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Stops Kotlin from emitting wildcard generic types in the Java signatures of these methods, so
 * Retrofit sees the declared parameter and return types.
 */
@JvmSuppressWildcards
interface ClassBookingApi {
    /**
     * Uses the same path as getClassSchedule, and the two differ only in the query parameters they
     * send. Wrapping the result in Response lets callers read the status code instead of getting
     * an exception on a non-2xx reply.
     */
    @GET("/rest/class")
    suspend fun getClassTypes(
        @Header("SiteId") siteId: String,
        @Query("userId") userId: String,
        @Query("id") classId: String
    ): Response<List<ClassTypeResponse>>

    /**
     * Retrofit leaves out a query parameter whose value is null, so count and programIds are
     * optional. It repeats programIds once per element, so listOf(3, 7) sends
     * programIds=3&programIds=7.
     */
    @GET("/rest/class")
    suspend fun getClassSchedule(
        @Header("SiteId") siteId: String,
        @Query("locationId") locationId: String,
        @Query("userId") userId: String,
        @Query("count") count: Int?,
        @Query("programIds") programIds: List<Int>?,
        @Query("startRange") startRange: String,
        @Query("endRange") endRange: String,
        @Query("includeRelatedPrograms") includeRelatedPrograms: Boolean
    ): Response<List<ClassTypeResponse>>

    /**
     * The fixed checkVerified=true query is part of the path template, so it is sent with every
     * booking alongside the request body.
     */
    @POST("/rest/user/{userId}/visits?checkVerified=true")
    suspend fun bookClass(
        @Header("SiteId") siteId: String,
        @Path("userId") userId: String,
        @Body bookClass: ClassIdRequest
    ): Response<Unit>

    /**
     * Declares no return type, so a successful call yields Unit and Retrofit throws on a non-2xx
     * status instead of returning a Response.
     */
    @DELETE("/rest/user/{userId}/visits/{visitId}")
    suspend fun deleteVisit(
        @Header("SiteId") siteId: String,
        @Path("userId") userId: String,
        @Path("visitId") visitId: String
    )

    @GET("/rest/user/{userId}/visits/{visitId}/cancellability")
    suspend fun getVisitCancellability(
        @Header("SiteId") siteId: String,
        @Path("userId") userId: String,
        @Path("visitId") visitId: String
    ): Response<VisitCancelModel>

    /**
     * Returns the bare body, so a non-2xx status surfaces as a thrown exception. There is no
     * SiteId header here; ownerId goes in the query instead.
     */
    @GET("/rest/user/{userId}/visits/count")
    suspend fun getVisitCount(
        @Path("userId") userId: String,
        @Query("ownerId") ownerId: Int,
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String
    ): Int

    /**
     * Returns the list directly, so failures throw. The count, page, sort and include flags are
     * passed through unchanged as query parameters.
     */
    @GET("/rest/membervisits/{userId}")
    suspend fun getUserVisits(
        @Path("userId") userId: String,
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String,
        @Query("count") count: Int,
        @Query("page") page: Int,
        @Query("sortDescending") sortDescending: Boolean,
        @Query("includeCanceled") includeCanceled: Boolean
    ): List<Visit>

    @POST("/rest/user/{userId}/waitlist")
    suspend fun addToWaitlist(
        @Header("SiteId") siteId: String,
        @Path("userId") userId: String,
        @Body bookClass: ClassIdRequest
    ): Response<Unit>

    @DELETE("/rest/user/{userId}/waitlist/{visitId}")
    suspend fun removeFromWaitlist(
        @Header("SiteId") siteId: String,
        @Path("userId") userId: String,
        @Path("visitId") visitId: String
    )
}
