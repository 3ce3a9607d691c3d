/*
 * Retrofit declarations of the business API's client-profile endpoints. Each call takes the
 * caller's Authorization value, which may be null, and Retrofit leaves out a header whose value is
 * null. Every path starts with "/", so Retrofit resolves it from the host root and ignores any
 * path segment in the base URL. Calls declared with Response return the status and error body to
 * the caller. Calls that return the body directly throw HttpException on a non-2xx status.
 */
package com.weldaza.fma.core.data.remote

import com.google.gson.JsonObject
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The business API's client profiles: a site's profile form configuration, a member's client profile at a site
 * (read, saved), the liability waiver signature and a new verification link; the member's family members.
 */
interface SubscriberProfileApi {
    /**
     * Returns the bare body, so an error status arrives as an exception.
     * SubscriberProfileRemoteService reads liabilityWaiver, requiredFields, referralTypes and
     * genders out of this one object.
     */
    @GET("/rest/profile/sites/{siteId}/configuration")
    suspend fun getConfiguration(@Header("Authorization") authorization: String?, @Path("siteId") siteId: Long): JsonObject

    /**
     * Wrapped in Response so the caller can check the status code, for example a client not yet
     * known at the site, without catching an exception.
     */
    @GET("/rest/profile/sites/{siteId}/clients/{userId}")
    suspend fun getClient(
        @Header("Authorization") authorization: String?,
        @Path("siteId") siteId: Long,
        @Path("userId") userId: String,
    ): Response<JsonObject>

    /**
     * The client object goes out as the JSON body through the shared Gson converter.
     */
    @PUT("/rest/profile/sites/{siteId}/clients/{userId}")
    suspend fun saveClient(
        @Header("Authorization") authorization: String?,
        @Path("siteId") siteId: Long,
        @Path("userId") userId: String,
        @Body client: JsonObject,
    ): Response<JsonObject>

    /** [signature]: the signature image, JPEG. */
    @POST("/rest/profile/sites/{siteId}/clients/{userId}/waiver")
    suspend fun uploadWaiverSignature(
        @Header("Authorization") authorization: String?,
        @Path("siteId") siteId: Long,
        @Path("userId") userId: String,
        @Body signature: RequestBody,
    ): Response<JsonObject>

    @POST("/rest/profile/sites/{siteId}/clients/{userId}/verification")
    suspend fun requestVerificationLink(
        @Header("Authorization") authorization: String?,
        @Path("siteId") siteId: Long,
        @Path("userId") userId: String,
    ): Response<JsonObject>

    /**
     * A plain list return, so an error status is thrown instead of returned.
     */
    @GET("/rest/profile/users/{userId}/related")
    suspend fun getRelatedUsers(@Header("Authorization") authorization: String?, @Path("userId") userId: String): List<JsonObject>
}
