package app.booking.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

/** The check-in id (barcode id) of a client of a site. */
interface ClientCheckInApi {
    @GET("/rest/client/{clientId}/checkInId")
    suspend fun getCheckInId(@Header("SiteId") siteId: String, @Path("clientId") clientId: String): Response<ClientCheckInIdResponse>
}
