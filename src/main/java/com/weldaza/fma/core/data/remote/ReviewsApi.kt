package com.weldaza.fma.core.data.remote

import com.mindbodyonline.domain.Rating
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** The review service's endpoints: a member's reviews of their visits, and a new or changed review. */
interface ReviewsApi {
    @GET("/rest/reviews/{userId}")
    suspend fun getRatings(@Path("userId") userId: String): List<Rating>

    @POST("/rest/reviews/{userId}")
    suspend fun saveRating(@Path("userId") userId: String, @Body rating: Rating): Rating
}
