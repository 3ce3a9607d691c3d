/*
 * Receives a class entity, derives whether it is booked, whether it is checked in, the minutes
 * until it starts and whether it is under way, and stores each in a shared atomic holder. It then
 * republishes the check-in state through ClassDetailViewModel.checkBookingState, which also reads
 * the self check-in and window holders that this class never writes.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import com.weldaza.fma.core.domain.BookingStatus
import com.weldaza.fma.core.domain.ClassEntity
import com.weldaza.fma.core.domain.ScheduleTime
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import java.util.concurrent.atomic.AtomicReference

/**
 * Stores the booking and timing state of the class and recomputes the check-in state.
 */
internal class ClassDetailViewModelCanCheckInClosure1x2(
    private val isBooked: AtomicReference<Boolean?>,
    private val isCheckedIn: AtomicReference<Boolean?>,
    private val remainingTimeToStartInMinutes: AtomicReference<Int?>,
    private val isClassInProgress: AtomicReference<Boolean?>,
    private val liveData: MediatorLiveData<Boolean>,
    private val isSelfCheckInEnabled: AtomicReference<Boolean?>,
    private val checkInWindowInMinutes: AtomicReference<Int?>
) : (ClassEntity?) -> Unit {
    override fun invoke(p1: ClassEntity?) {
        // A null entity gives a null status, which is not Booked, so both flags become false; the
        // dateTime reads below still require a non-null entity.
        val bookingStatus = p1?.bookingStatus
        isBooked.set(bookingStatus is BookingStatus.Booked)
        isCheckedIn.set(
            if (bookingStatus is BookingStatus.Booked) {
                bookingStatus.isCheckedIn
            } else {
                false
            }
        )

        // Calculate remaining time to start
        remainingTimeToStartInMinutes.set(
            when (val dt = p1!!.dateTime) {
                is ScheduleTime.AllDay -> 0
                is ScheduleTime.ClassTimeScheduled -> {
                    val end = ZonedDateTime.now()
                    // MINUTES.between counts whole minutes toward zero, so a start 90.5 minutes
                    // ahead gives 90, and a start 15.5 minutes past gives -15.
                    ChronoUnit.MINUTES.between(end, dt.startDateTime).toInt()
                }
            }
        )

        // Check if class is in progress
        isClassInProgress.set(
            when (val dt = p1.dateTime) {
                is ScheduleTime.AllDay -> false
                is ScheduleTime.ClassTimeScheduled -> {
                    val now = ZonedDateTime.now()
                    // Both comparisons are strict, so the class is not in progress at the exact
                    // start or end instant; AllDay classes are never in progress and count as 0
                    // minutes away.
                    now.isAfter(dt.startDateTime) &&
                        now.isBefore(dt.endDateTime)
                }
            }
        )

        liveData.value = ClassDetailViewModel.checkBookingState(
            isSelfCheckInEnabled,
            isCheckedIn,
            isBooked,
            remainingTimeToStartInMinutes,
            checkInWindowInMinutes,
            isClassInProgress
        )
    }
}
