package com.weldaza.fma.core.data.remote

import com.google.gson.JsonObject
import com.mindbodyonline.domain.Rating
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The review service's endpoints: a member's reviews of their visits and a new or changed review;
 * a studio location's reviews, one review, the member's relation to it and votes.
 */
interface ReviewsApi {
    @GET("/rest/reviews/{userId}")
    suspend fun getRatings(@Path("userId") userId: String): List<Rating>

    @POST("/rest/reviews/{userId}")
    suspend fun saveRating(@Path("userId") userId: String, @Body rating: Rating): Rating

    @GET("/rest/reviews/sites/{siteId}/locations/{locationId}")
    suspend fun getRatings(@Path("siteId") siteId: Long, @Path("locationId") locationId: Int): List<Rating>

    @GET("/rest/reviews/{reviewId}")
    suspend fun getReview(@Path("reviewId") reviewId: Long): Rating

    /** `{relation: Author|UpVote|DownVote|None}` of the signed-in member. */
    @GET("/rest/reviews/{reviewId}/relation")
    suspend fun getUserRelation(@Header("Authorization") authorization: String?, @Path("reviewId") reviewId: Long): JsonObject

    /** [direction] is `up` or `down`. */
    @POST("/rest/reviews/{reviewId}/votes/{direction}")
    suspend fun vote(@Header("Authorization") authorization: String?, @Path("reviewId") reviewId: Long, @Path("direction") direction: String): Rating

    /** Reports the review as abusive for the signed-in member. */
    @POST("/rest/reviews/{reviewId}/abuse")
    suspend fun reportAbuse(@Header("Authorization") authorization: String?, @Path("reviewId") reviewId: Long): JsonObject
}
