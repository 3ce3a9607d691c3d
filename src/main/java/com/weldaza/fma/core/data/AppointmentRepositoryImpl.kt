/*
 * Maps the appointment REST API and the SOAP client onto the repository's calls. getAppointment
 * and bookAppointment turn HTTP outcomes into result types, sorting on the status code and on the
 * JSON error body, which errorBody parses and describe turns into text. cancelAppointment and
 * getBookableItems instead throw HttpException on any non-2xx answer. Bookable slots are rebuilt
 * as ScheduleItems that reuse the caller's session type and staff list.
 */
package com.weldaza.fma.core.data

import app.booking.api.AppointmentApi
import app.lorrenor.soap.SoapClient
import app.booking.params.BookAppointmentParam
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.mindbodyonline.domain.AppointmentTypeVisit
import com.weldaza.fma.core.domain.BookResult
import com.weldaza.fma.core.domain.BookingState2
import com.weldaza.fma.feature.book.appointment.data.repository.AppointmentRepository
import com.weldaza.fma.model.Appointment
import com.weldaza.fma.model.Location
import com.weldaza.fma.model.SessionType
import com.weldaza.fma.model.Staff
import com.weldaza.fma.model.Time
import java.text.SimpleDateFormat
import java.util.Date
import java.time.LocalDate
import app.booking.mapping.toStaff
import com.weldaza.fma.core.domain.StaffMember
import com.weldaza.fma.model.ScheduleItem
import java.util.Locale
import retrofit2.HttpException
import retrofit2.Response

/**
 * Appointments over the appointment REST API ([api]); the bookable times of an appointment type come
 * from the SOAP API's GetActiveSessionTimes ([soapClient]).
 */
class AppointmentRepositoryImpl(
    private val api: AppointmentApi,
    private val soapClient: SoapClient,
) : AppointmentRepository {

    /**
     * Returns true on any 2xx and never returns false, since every other status throws.
     */
    override suspend fun cancelAppointment(subscriberId: String, appointmentId: String, userId: String): Boolean {
        // The API takes userId before appointmentId, the reverse of this method's parameter order.
        val response = api.cancelAppointment(subscriberId, userId, appointmentId)
        if (!response.isSuccessful) throw HttpException(response)
        return true
    }

    override suspend fun getSessionTypes(siteId: String, programIds: List<Int>): List<SessionType> =
        soapClient.getSessionTypes(siteId, programIds)

    override suspend fun getActiveSessionTimes(siteId: String, startDate: Date, endDate: Date, sessionTypeId: Long): List<Time> =
        soapClient.getActiveSessionTimes(siteId, sessionTypeId, startDate, endDate)

    override suspend fun getAppointment(siteId: String, appointmentId: String, identityUserId: String): BookingState2 {
        val response = api.getAppointment(siteId, identityUserId, appointmentId)
        val visit = response.body()
        // A 2xx with a body wins, and a 404 yields Idle. Anything else, including a 2xx with no
        // body, becomes ErrorState with the described error, which is null when no JSON object can
        // be read.
        return when {
            response.isSuccessful && visit != null -> BookingState2.AppointmentSelected(visit)
            response.code() == 404 -> BookingState2.Idle
            else -> BookingState2.ErrorState(describe(errorBody(response)))
        }
    }

    override suspend fun getBookableItems(
        siteId: String,
        locationId: Long,
        sessionType: SessionType,
        staff: List<StaffMember>,
        startDate: LocalDate,
        endDate: LocalDate,
    ): List<ScheduleItem> {
        // Staff are sent as a list of ids, and dates in LocalDate.toString's ISO form.
        val response = api.getBookableItems(siteId, locationId, sessionType.id, staff.map { it.id }, startDate.toString(), endDate.toString())
        if (!response.isSuccessful) throw HttpException(response)
        // One Location is shared by every item. siteId must parse as a Long, or toLong throws
        // NumberFormatException.
        val location = Location().apply { setId(locationId); setSiteId(siteId.toLong()) }
        return response.body().orEmpty().mapNotNull { item ->
            val member = staff.find { it.id == item.staffId } ?: return@mapNotNull null
            ScheduleItem.Builder()
                .setLocation(location)
                .setStaff(member.toStaff())
                .setSessionType(sessionType)
                .setStartDateTimeString(item.startDateTime)
                .setEndDateTimeString(item.endDateTime)
                .setBookableEndDateTimeString(item.bookableEndDateTime)
                .setStaffDuration(sessionType.defaultTimeLength)
                .build()
        }
    }

    override suspend fun bookAppointment(siteId: String, identityUserId: String, param: BookAppointmentParam): BookResult {
        // A new formatter is made on each call. With no zone set, times are written in the
        // device's default zone without an offset, and Locale.US keeps the digits ASCII.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        val body = JsonObject().apply {
            addProperty("sessionTypeId", param.sessionTypeId)
            addProperty("staffId", param.staffId)
            addProperty("locationId", param.locationId)
            addProperty("startDateTime", format.format(param.startTime))
            addProperty("endDateTime", format.format(param.endTime))
            addProperty("notes", param.notes)
        }
        val response = api.bookAppointment(siteId, identityUserId, body)
        val visit = response.body()
        val error = if (response.isSuccessful) null else errorBody(response)
        // Order matters here. Success with a body comes first, then 402 as Rescheduled, then an
        // error code of InvalidTime. Anything left is Failed, carrying the described error or the
        // status; for example, a 500 with an unreadable body gives "HTTP 500", and a 2xx with no
        // body gives "HTTP 200".
        return when {
            response.isSuccessful && visit != null -> BookResult.Booked(visit.toAppointment(param.notes))
            response.code() == 402 -> BookResult.Rescheduled
            error?.get("error")?.asString == "InvalidTime" -> BookResult.InvalidTime
            else -> BookResult.Failed(describe(error) ?: "HTTP ${response.code()}")
        }
    }

    /**
     * The staff name joins first and last name with a space and trims the result, so a missing
     * first name gives just the last name.
     */
    private fun AppointmentTypeVisit.toAppointment(notes: String) = Appointment.Builder().apply {
        setId(VisitDataId)
        setSessionType(SessionType().apply { setId(AppointmentTypeID); setName(Name); setProgramName(ProgramType) })
        setStaff(Staff().apply {
            setId(Staff.id)
            setFirstName(Staff.firstName)
            setLastName(Staff.lastName)
            setName("${Staff.firstName.orEmpty()} ${Staff.lastName.orEmpty()}".trim())
        })
        setLocation(Location().apply { setId(SiteLocationID); setSiteId(SiteID); setName(LocationName) })
        setStartDateTimeString(StartDateTime)
        setEndDateTimeString(EndDateTime)
        setNotes(notes)
    }.build()

    /**
     * An empty, non-JSON or non-object error body gives null instead of throwing. string()
     * consumes the body, so each response should pass through here only once.
     */
    private fun errorBody(response: Response<*>) =
        runCatching { JsonParser.parseString(response.errorBody()?.string().orEmpty()).asJsonObject }.getOrNull()

    /**
     * Prefers error_description and falls back to error; returns null when neither is present.
     */
    private fun describe(error: JsonObject?): String? =
        error?.get("error_description")?.asString ?: error?.get("error")?.asString
}
