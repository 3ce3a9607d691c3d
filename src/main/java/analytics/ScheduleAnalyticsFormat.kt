package analytics

import com.weldaza.fma.core.domain.ScheduleTime
import java.time.format.DateTimeFormatter

/** The date of a visit as analytics events carry it (ISO date). */
fun formatAnalyticsDate(dateTime: ScheduleTime): String = when (dateTime) {
    is ScheduleTime.ClassTimeScheduled -> dateTime.startTime.toLocalDate().format(DateTimeFormatter.ISO_LOCAL_DATE)
    is ScheduleTime.AllDay -> dateTime.date.format(DateTimeFormatter.ISO_LOCAL_DATE)
}

/** The start time of a visit as analytics events carry it ("HH:mm"; empty for all-day visits). */
fun formatAnalyticsTime(dateTime: ScheduleTime): String = when (dateTime) {
    is ScheduleTime.ClassTimeScheduled -> dateTime.startTime.format(DateTimeFormatter.ofPattern("HH:mm"))
    is ScheduleTime.AllDay -> ""
}
