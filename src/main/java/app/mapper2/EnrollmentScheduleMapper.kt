/*
 * Converts connect API Schedule objects into domain EnrollmentSchedule values, one for each input
 * and in input order.
 */
package app.mapper2

import com.weldaza.fma.feature.common.text.StringUtils
import com.mindbodyonline.connect.api.model.Schedule
import com.mindbodyonline.domain.EnrollmentSchedule
import com.weldaza.fma.core.data.remote.model.ConnectDateFormats as DateFormats

object EnrollmentScheduleMapper {
    /**
     * A missing scheduleId becomes an empty string. Start and end dates are parsed with the ISO
     * datetime format only when present and stay null otherwise.
     */
    fun toEnrollmentSchedule(schedule: Schedule): EnrollmentSchedule =
        EnrollmentSchedule(
            schedule.scheduleId ?: "",
            schedule.startDate?.let { StringUtils.parseLocalDateTime(it, DateFormats.ISO_DATETIME_FORMAT) },
            schedule.endDate?.let { StringUtils.parseLocalDateTime(it, DateFormats.ISO_DATETIME_FORMAT) },
            schedule.hasSpecificTimes,
        )

    fun toEnrollmentSchedules(schedules: List<Schedule>): List<EnrollmentSchedule> {
        return schedules.map { toEnrollmentSchedule(it) }
    }
}
