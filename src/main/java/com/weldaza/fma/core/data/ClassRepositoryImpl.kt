/*
 * Serves classes from the business booking API and writes them to device calendars. getClasses
 * reports every outcome, success included, as an AppError. Single-class reads go through
 * fetchClassDetailsSuspend, which the Flow variants wrap and which resolves the acting member's
 * identity id on each call. Calendar calls map each ClassEntity to a CalendarEvent with
 * toCalendarEvent before handing the list to the calendar data source.
 */
package com.weldaza.fma.core.data

import app.booking.api.ClassBookingApi
import app.booking.model.ClassIdRequest
import app.calendar.model.CalendarEvent
import app.calendar.source.CalendarDataSource
import app.errors.AppError
import app.remote.CacheStrategy
import app.mapping.toHttpException
import app.schedule.mapping.toClassSession
import com.weldaza.fma.core.data.remote.exception.HttpException
import com.weldaza.fma.core.domain.BookingStatus
import com.weldaza.fma.core.domain.CalendarInfo
import com.weldaza.fma.core.domain.ClassEntity
import com.weldaza.fma.core.domain.ClassPaymentStatusType
import com.weldaza.fma.core.domain.ScheduleTime
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.IOException

/**
 * Classes from the business API ([classBookingApi]: schedule and single classes, as seen by the member acting
 * now; cancelling visits and leaving waitlists) and the classes put in the device's calendars ([calendarDataSource]).
 */
class ClassRepositoryImpl(
    private val classBookingApi: ClassBookingApi,
    private val calendarDataSource: CalendarDataSource,
    private val getSelectedIdentityUserId: GetSelectedIdentityUserId,
) : app.remote.ClassRepository, repository.ClassRepository, classes.ClassRepository {

    /** Every schedule is read from the server (none is kept), so [forceRefresh] changes nothing. */
    override suspend fun getClasses(
        siteId: String,
        locationId: Long?,
        clientId: String?,
        programIds: List<Int>?,
        startDate: String,
        endDate: String,
        forceRefresh: Boolean,
    ): AppError? {
        // Only IOException becomes the no-network message; any other exception from the call
        // reaches the caller.
        val response = try {
            // A null locationId or clientId is sent as an empty string.
            classBookingApi.getClassSchedule(
                siteId,
                locationId?.toString().orEmpty(),
                clientId.orEmpty(),
                null,
                programIds,
                startDate,
                endDate,
                false,
            )
        } catch (e: IOException) {
            return AppError.MessageError(NO_NETWORK_MESSAGE)
        }
        val classes = response.body()
        return if (response.isSuccessful && classes != null) {
            // Success is wrapped as ClassesError carrying the mapped sessions, so callers tell
            // success from failure by subtype; this method never returns null.
            AppError.ClassesError(classes.map { it.toClassSession() })
        } else {
            // The failure text is the raw error body, or the HTTP status message when there is no
            // body.
            AppError.MessageError(response.errorBody()?.string() ?: response.message())
        }
    }

    override fun fetchClassDetails(classId: Long, subscriberId: Long, source: CacheStrategy?): Flow<ClassEntity?> =
        flow { emit(fetchClassDetailsSuspend(classId, subscriberId, source)) }

    /** The class as the member acting now sees it; null when the site has no such class. */
    override suspend fun fetchClassDetailsSuspend(classId: Long, subscriberId: Long, source: CacheStrategy?): ClassEntity? {
        // With no selected member, an empty user id is still sent.
        val userId = getSelectedIdentityUserId()?.value.orEmpty()
        val response = classBookingApi.getClassTypes(subscriberId.toString(), userId, classId.toString())
        // A 404 yields null, and any other non-2xx throws IOException naming the class and status.
        // A 2xx with an empty list or no body also yields null; otherwise only the first element
        // is used.
        if (response.code() == 404) return null
        if (!response.isSuccessful) throw IOException("Class $classId: HTTP ${response.code()}")
        return response.body()?.firstOrNull()?.toClassSession()
    }

    /** Whether booking the class needs a payment the member has not made; UNKNOWN when the class is not found. */
    override fun fetchClassPaymentStatus(classId: Long, subscriberId: Long, source: CacheStrategy?): Flow<ClassPaymentStatusType?> =
        flow {
            // A class that is not found maps to UNKNOWN. Any BookablePaid state, or Finished, maps
            // to REQUIRES_PAYMENT, and every other state maps to FREE. Errors from the fetch
            // propagate through the flow.
            val status = when (fetchClassDetailsSuspend(classId, subscriberId, source)?.bookabilityState) {
                null -> ClassPaymentStatusType.UNKNOWN
                is BookingStatus.BookablePaid, BookingStatus.Finished -> ClassPaymentStatusType.REQUIRES_PAYMENT
                else -> ClassPaymentStatusType.FREE
            }
            emit(status)
        }

    override suspend fun addClientToClass(classId: Long, identityUserId: String, siteId: String, waitlist: Boolean) {
        // waitlist chooses the waitlist endpoint over booking, and both send the class id in a
        // ClassIdRequest body.
        val response = if (waitlist) {
            classBookingApi.addToWaitlist(siteId, identityUserId, ClassIdRequest(classId))
        } else {
            classBookingApi.bookClass(siteId, identityUserId, ClassIdRequest(classId))
        }
        if (!response.isSuccessful) throw response.errorBody().toHttpException(response.code())
    }

    override suspend fun cancelClass(sessionId: Long, identityUserId: String, locationSubscriberId: String, lateCancel: Boolean) {
        // When lateCancel is true, this calls removeFromWaitlist; when false, it deletes the
        // visit.
        if (lateCancel) {
            classBookingApi.removeFromWaitlist(locationSubscriberId, identityUserId, sessionId.toString())
        } else {
            classBookingApi.deleteVisit(locationSubscriberId, identityUserId, sessionId.toString())
        }
    }

    override suspend fun fetchClassList(): List<CalendarInfo> = calendarDataSource.getCalendars()

    override suspend fun addClassesToCalendar(calendarId: Long, classes: List<ClassEntity>, userFirstName: String): List<Long>? =
        calendarDataSource.insertEvents(calendarId, classes.map { it.toCalendarEvent(userFirstName) })

    /**
     * Events are built with the same mapping as addClassesToCalendar; a null userFirstName leaves
     * the bare class name as the title.
     */
    override suspend fun removeClassesFromCalendar(classes: List<ClassEntity>, userFirstName: String?): Int =
        calendarDataSource.deleteEvents(classes.map { it.toCalendarEvent(userFirstName) })

    override suspend fun scheduleReminders(reminderTimeInMinutes: Int, calendarEventIds: List<Long>): List<Long> =
        calendarDataSource.addReminders(reminderTimeInMinutes, calendarEventIds)

    /** The calendar event of a class; booked for a family member, the title starts with their first name. */
    private fun ClassEntity.toCalendarEvent(userFirstName: String?): CalendarEvent {
        val zone = location.timeZoneId
        // All-day classes run from midnight to the next midnight in the location's zone, with
        // allDay set to 1. Timed classes keep their own instants, with allDay set to 0.
        val (start, end, allDay) = when (val time = dateTime) {
            is ScheduleTime.AllDay -> Triple(
                time.date.atStartOfDay(zone).toInstant().toEpochMilli(),
                time.date.plusDays(1).atStartOfDay(zone).toInstant().toEpochMilli(),
                1,
            )
            is ScheduleTime.ClassTimeScheduled -> Triple(
                time.startTime.toInstant().toEpochMilli(),
                time.endTime.toInstant().toEpochMilli(),
                0,
            )
        }
        val address = location.address
        // A blank or null first name leaves the title as the class name; otherwise the name is
        // prefixed, so X with Flow gives "X: Flow". The location text joins the non-blank parts
        // with ", ", so a blank street gives "Studio, City".
        return CalendarEvent(
            title = if (userFirstName.isNullOrBlank()) name else "$userFirstName: $name",
            location = listOf(location.locationName, address.streetAddress, address.city).filter { it.isNotBlank() }.joinToString(", "),
            description = description,
            allDay = allDay,
            startTime = start,
            endTime = end,
            timeZone = zone.id,
        )
    }

    private companion object {
        /** The text the schedule screen recognises as a network failure. */
        const val NO_NETWORK_MESSAGE = "No network when fetching"
    }
}
