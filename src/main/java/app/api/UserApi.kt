/*
 * Declares Retrofit suspend endpoints for a user's subscriber profile, enrollments and purchase
 * history, each sending a siteId request header and a userId path segment. Every call returns the
 * raw Response, so callers check the status code and body themselves instead of relying on
 * exceptions for HTTP errors.
 */
package app.api

import com.mindbodyonline.connect.api.model.BookEnrollmentBody
import com.mindbodyonline.connect.api.model.GetPurchaseHistoryResponse
import com.mindbodyonline.connect.api.model.UserProfile

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

import java.util.Date

interface UserApi {
    /**
     * The PUT and the GET below share this path, and subscriberId fills the lowercase subscriberid
     * placeholder, so the two names must match exactly.
     */
    @PUT("User/{userId}/Subscriber/{subscriberid}")
    suspend fun updateSubscriber(
        @Body body: UserProfile,
        @Header("siteId") siteId: String,
        @Path("subscriberid") subscriberId: String,
        @Path("userId") userId: String
    ): Response<Unit>

    @POST("User/{userId}/Enrollments")
    suspend fun createEnrollment(
        @Body body: BookEnrollmentBody,
        @Header("siteId") siteId: String,
        @Path("userId") userId: String
    ): Response<Unit>

    @GET("User/{userId}/Subscriber/{subscriberid}")
    suspend fun getSubscriber(
        @Header("siteId") siteId: String,
        @Path("subscriberid") subscriberId: String,
        @Path("userId") userId: String
    ): Response<UserProfile>

    /**
     * Unless a caller overrides it, sortDescending is sent as true.
     */
    @GET("User/{userId}/PurchaseHistory")
    suspend fun getPurchaseHistory(
        @Header("siteId") siteId: String,
        @Path("userId") userId: String,
        @Query("startDate") startDate: Date,
        @Query("endDate") endDate: Date,
        @Query("sortDescending") sortDescending: Boolean = true
    ): Response<List<GetPurchaseHistoryResponse>>
}
