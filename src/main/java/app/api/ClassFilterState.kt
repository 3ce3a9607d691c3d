/*
 * Declares a Retrofit endpoint that fetches a course's sessions by class schedule id, with the
 * site id sent as a header. Callers receive the raw Response and must check its status and its
 * nullable schedules.
 */
package app.api

import com.mindbodyonline.connect.api.model.Schedule
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

/** The Connect API's course (enrollment) schedules. */
interface ClassFilterState {
    @GET("Enrollments/{classScheduleId}/Schedule")
    suspend fun getEnrollmentSchedule(
        @Header("siteId") siteId: String,
        @Path("classScheduleId") classScheduleId: String
    ): Response<EnrollmentScheduleResponse>

    /** The answer: the course's sessions. */
    data class EnrollmentScheduleResponse(val schedules: List<Schedule>?)
}
