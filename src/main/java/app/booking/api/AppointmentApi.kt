/*
 * Declares Retrofit suspend calls for a member's appointment visits and for the staff,
 * availability and bookable time behind them, each sending the site in the SiteId header. Each
 * call returns a Response, so an HTTP error status comes back as an unsuccessful Response rather
 * than an exception, while network failures still throw. BookableItem keeps its date-times as the
 * strings received; nothing here parses them.
 */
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
import retrofit2.http.Query
import com.weldaza.fma.core.data.remote.model.ConnectStaffModel

/** The appointment REST API: the member's appointment visits at the site named by the `SiteId` header. */
@JvmSuppressWildcards
interface AppointmentApi {
    @GET("/rest/appointment/user/{userId}/visits/{visitId}")
    suspend fun getAppointment(
        @Header("SiteId") siteId: String,
        @Path("userId") userId: String,
        @Path("visitId") visitId: String
    ): Response<AppointmentTypeVisit>

    /**
     * The booking details go out as the JsonObject given; this interface fixes none of its fields.
     */
    @POST("/rest/appointment/user/{userId}/visits")
    suspend fun bookAppointment(
        @Header("SiteId") siteId: String,
        @Path("userId") userId: String,
        @Body body: JsonObject
    ): Response<AppointmentTypeVisit>

    @GET("/rest/appointment/staff")
    suspend fun getStaff(
        @Header("SiteId") siteId: String,
        @Query("count") count: Int
    ): Response<List<ConnectStaffModel>>

    @GET("/rest/appointment/staff/{staffId}")
    suspend fun getStaffMember(
        @Header("SiteId") siteId: String,
        @Path("staffId") staffId: Long
    ): Response<ConnectStaffModel>

    @GET("/rest/appointment/availability")
    suspend fun getAvailability(
        @Header("SiteId") siteId: String,
        @Query("locationId") locationId: Long,
        @Query("sessionTypeId") sessionTypeId: Int
    ): Response<List<ConnectStaffModel>>

    /**
     * Retrofit expands staffIds into one repeated query parameter per element, e.g. [4, 9] gives
     * staffIds=4&staffIds=9; startDate and endDate are sent as given.
     */
    @GET("/rest/appointment/bookable")
    suspend fun getBookableItems(
        @Header("SiteId") siteId: String,
        @Query("locationId") locationId: Long,
        @Query("sessionTypeId") sessionTypeId: Long,
        @Query("staffIds") staffIds: List<Long>,
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String
    ): Response<List<BookableItem>>

    /**
     * A cancel returns no body to read, hence Response<Unit>; check isSuccessful to learn the
     * outcome.
     */
    @DELETE("/rest/appointment/user/{userId}/visits/{visitId}")
    suspend fun cancelAppointment(
        @Header("SiteId") siteId: String,
        @Path("userId") userId: String,
        @Path("visitId") visitId: String
    ): Response<Unit>
}

/** A staff member's bookable time on one day: the first free start, its end, and the end of the bookable time. */
data class BookableItem(
    val staffId: Long,
    val startDateTime: String,
    val endDateTime: String,
    val bookableEndDateTime: String,
)
