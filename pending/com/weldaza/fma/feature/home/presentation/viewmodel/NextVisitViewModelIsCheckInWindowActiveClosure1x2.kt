package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import com.weldaza.fma.core.domain.ScheduleTime
import com.weldaza.fma.feature.home.presentation.BookingStatus
import com.weldaza.fma.feature.home.presentation.NextVisitState
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import java.util.concurrent.atomic.AtomicReference

internal class NextVisitViewModelIsCheckInWindowActiveClosure1x2(
    private val isBooked: AtomicReference<Boolean?>,
    private val remainingTimeToStartInMinutes: AtomicReference<Int?>,
    private val isClassInProgress: AtomicReference<Boolean?>,
    private val thisApply: MediatorLiveData<Boolean>,
    private val isSelfCheckInEnabled: AtomicReference<Boolean?>,
    private val checkInWindowInMinutes: AtomicReference<Int?>,
) : (NextVisitState) -> Unit {

    /**
     * This function is called when a [NextVisitState] is emitted and updates the state of the check in button.
     */
    override fun invoke(nextVisitState: NextVisitState) {
        isBooked.set(nextVisitState.bookingStatus is BookingStatus.Booked)

        remainingTimeToStartInMinutes.set(
            when (val scheduleTime = nextVisitState.scheduleTime) {
                is ScheduleTime.AllDay -> 0
                is ScheduleTime.ClassTimeScheduled -> {
                    val currentTime = ZonedDateTime.now()
                    ChronoUnit.MINUTES.between(currentTime, scheduleTime.start).toInt()
                }
            },
        )

        isClassInProgress.set(
            when (val scheduleTime = nextVisitState.scheduleTime) {
                is ScheduleTime.AllDay -> false
                is ScheduleTime.ClassTimeScheduled -> {
                    val currentTime = ZonedDateTime.now()
                    currentTime.isAfter(scheduleTime.start) && currentTime.isBefore(scheduleTime.end)
                }
            },
        )

        thisApply.value = NextVisitViewModel.computeCheckInState(
            isSelfCheckInEnabled = isSelfCheckInEnabled,
            isBooked = isBooked,
            remainingTimeToStartInMinutes = remainingTimeToStartInMinutes,
            windowCheckInTimeInMinutes = checkInWindowInMinutes,
            isClassInProgress = isClassInProgress,
        )
    }
}
