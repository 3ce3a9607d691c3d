// Stand-in for the maker's identity SDK's legacy gateway API (com.mindbodyonline.android.api.identity.LegacyGatewayApi),
// a Retrofit service on the identity server, with only the call the app makes.
package com.mindbodyonline.android.api.identity

import com.mindbodyonline.android.api.identity.model.PutBusinessLinkResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface LegacyGatewayApi {
    /** The link of identity user [userId] to their client at site [siteId] (404 when they have none there). */
    @GET("users/{userId}/sites/{siteId}/businesslink")
    suspend fun getBusinessLink(@Path("userId") userId: String, @Path("siteId") siteId: String): Response<PutBusinessLinkResponse>
}
