package com.weldaza.fma.core.data.remote

import com.mindbodyonline.domain.Rating
import retrofit2.http.GET

/** The review service: the signed-in member's reviews of their visits (the member comes from the bearer token). */
interface ReviewsService {
    @GET("/rest/reviews/mine")
    suspend fun getRatings(): List<Rating>
}
