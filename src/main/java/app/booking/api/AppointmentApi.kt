package app.booking.api

import com.google.gson.JsonObject
import com.mindbodyonline.domain.AppointmentTypeVisit
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/** The appointment REST API: the member's appointment visits at the site named by the `SiteId` header. */
@JvmSuppressWildcards
interface AppointmentApi {
    @GET("/rest/appointment/user/{userId}/visits/{visitId}")
    suspend fun getAppointment(
        @Header("SiteId") siteId: String,
        @Path("userId") userId: String,
        @Path("visitId") visitId: String
    ): Response<AppointmentTypeVisit>

    @POST("/rest/appointment/user/{userId}/visits")
    suspend fun bookAppointment(
        @Header("SiteId") siteId: String,
        @Path("userId") userId: String,
        @Body body: JsonObject
    ): Response<AppointmentTypeVisit>

    @DELETE("/rest/appointment/user/{userId}/visits/{visitId}")
    suspend fun cancelAppointment(
        @Header("SiteId") siteId: String,
        @Path("userId") userId: String,
        @Path("visitId") visitId: String
    ): Response<Unit>
}
