package com.weldaza.fma.feature.home.presentation

import com.weldaza.fma.Application
import com.weldaza.fma.core.domain.BookingState
import com.weldaza.fma.core.domain.ScheduleTime
import com.weldaza.fma.feature.home.presentation.viewmodel.NextVisitViewModelStartDateTextClosure
import com.weldaza.fma.feature.home.presentation.viewmodel.NextVisitViewModelStartTimeTextClosure
import com.weldaza.gethotyoga.R
import java.time.LocalDate
import java.time.ZonedDateTime

/**
 * The member's next visit as the next-visit module shows it: visit [id], the class or appointment ([scheduleId]),
 * where and when, its staff, the member's standing, whether it can be cancelled and the reserved spot. The second
 * group of members are the names the next-visit view model reads.
 */
data class NextVisitState(
    val id: Long,
    val visitType: VisitType,
    val scheduleId: Long,
    val bookingState: BookingState,
    val name: String,
    val locationName: String,
    val siteName: String,
    val scheduleTime: ScheduleTime,
    val siteId: Long,
    val locationId: Long,
    val staffName: String?,
    val bookingStatus: BookingStatus,
    val cancellationState: VisitCancellationState,
    val paymentState: PaymentState,
) {
    val classId: Long get() = scheduleId
    val appointmentId: Long get() = id
    val serviceId: Long get() = siteId
    val className: String get() = name
    val subtitle: String get() = "$locationName · ${getDateTextOrToday()} ${getTimeOrBlank()}".trim()
    val dateTime: ScheduleTime get() = scheduleTime
    val booking: BookingState get() = bookingState
    val payment: PaymentState get() = paymentState
    val visitCancellationState: VisitCancellationState get() = cancellationState
    val isShowStaffImage: Boolean get() = staffName != null
    val isShowWaitlistLabel: Boolean get() = bookingStatus is BookingStatus.Waitlisted
    val waitlistPosition: Int? get() = (bookingStatus as? BookingStatus.Waitlisted)?.waitlistPosition
    val isCheckedIn: Boolean get() = bookingStatus is BookingStatus.SignedIn

    /** A live-streamed class opens its stream from [LIVESTREAM_OPENS_MINUTES] before its start until its end. */
    val isLivestreamAvailable: Boolean
        get() = when (val time = scheduleTime) {
            is ScheduleTime.AllDay -> time.date == LocalDate.now()
            is ScheduleTime.ClassTimeScheduled -> ZonedDateTime.now().let {
                !it.isBefore(time.start.minusMinutes(LIVESTREAM_OPENS_MINUTES)) && it.isBefore(time.end)
            }
        }

    /** "Today", or the visit's date. */
    fun getDateTextOrToday(): String =
        if (scheduleTime.startDate == LocalDate.now()) Application.instance().getString(R.string.home_today) else NextVisitViewModelStartDateTextClosure(this)

    /** The start time, or blank for a whole-day visit. */
    fun getTimeOrBlank(): String = NextVisitViewModelStartTimeTextClosure(this).orEmpty()

    private companion object {
        const val LIVESTREAM_OPENS_MINUTES = 15L
    }
}
