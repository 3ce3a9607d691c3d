package visit

import com.weldaza.fma.core.domain.ScheduleTime
import com.weldaza.fma.core.domain.VisitDetails
import com.weldaza.fma.core.domain.VisitEntity
import com.weldaza.fma.core.domain.WaitlistState
import java.time.LocalDate
import java.time.format.TextStyle
import java.time.temporal.ChronoUnit
import java.util.Locale

/** Whether this visit is a place on a class's waitlist rather than a booking. */
val VisitEntity.isWaitlisted: Boolean
    get() = (details as? VisitDetails.SecondaryVisitType)?.classVisitDetails?.waitlisting is WaitlistState.Waitlist

/** The day of the week the visit takes place on, in English, as analytics events carry it. */
val ScheduleTime.analyticsDayOfWeek: String
    get() = date().dayOfWeek.getDisplayName(TextStyle.FULL, Locale.ENGLISH)

/** How many days from today the visit takes place (negative for past visits). */
val ScheduleTime.daysFromToday: Int
    get() = ChronoUnit.DAYS.between(LocalDate.now(), date()).toInt()

private fun ScheduleTime.date(): LocalDate = when (this) {
    is ScheduleTime.AllDay -> date
    is ScheduleTime.ClassTimeScheduled -> startTime.toLocalDate()
}
