package app.booking.api

import retrofit2.Response
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/** Checks a member in to a booked class visit. */
interface ClassCheckInApi {
    @POST("/rest/checkin/{userId}/{visitId}")
    suspend fun checkIn(
        @Header("SiteId") siteId: String,
        @Path("userId") userId: String,
        @Path("visitId") visitId: Long
    ): Response<Unit>
}
