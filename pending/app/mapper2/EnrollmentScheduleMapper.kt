package app.mapper2

import com.weldaza.fma.feature.common.text.StringUtils
import com.mindbodyonline.connect.api.model.Schedule
import com.mindbodyonline.domain.EnrollmentSchedule
import dateformat.DateFormats

object EnrollmentScheduleMapper {
    fun toEnrollmentSchedule(schedule: Schedule): EnrollmentSchedule =
        EnrollmentSchedule(
            schedule.scheduleId ?: "",
            schedule.startDate?.let { StringUtils.parseDate(it, DateFormats.ISO_DATETIME_FORMAT) },
            schedule.endDate?.let { StringUtils.parseDate(it, DateFormats.ISO_DATETIME_FORMAT) },
            schedule.hasSpecificTimes,
        )

    fun toEnrollmentSchedules(schedules: List<Schedule>): List<EnrollmentSchedule> {
        return schedules.map { toEnrollmentSchedule(it) }
    }
}
