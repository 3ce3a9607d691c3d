/*
 * Receives a booking status, stores its check-in window in a shared atomic holder, then
 * republishes the check-in state by passing all six shared holders to
 * ClassDetailViewModel.checkBookingState. The other five holders are only read here, so the result
 * depends on other callbacks updating the same references.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import booking.BookingStatus
import java.util.concurrent.atomic.AtomicReference

/**
 * Stores the check-in window and recomputes the check-in state.
 */
internal class ClassDetailViewModelCanCheckInClosure1x1(
    private val checkInWindowInMinutes: AtomicReference<Int?>,
    private val liveData: MediatorLiveData<Boolean>,
    private val isSelfCheckInEnabled: AtomicReference<Boolean?>,
    private val isCheckedIn: AtomicReference<Boolean?>,
    private val isBooked: AtomicReference<Boolean?>,
    private val remainingTimeToStartInMinutes: AtomicReference<Int?>,
    private val isClassInProgress: AtomicReference<Boolean?>
) : (BookingStatus) -> Unit {
    override fun invoke(p1: BookingStatus) {
        checkInWindowInMinutes.set(p1.checkInWindowInMinutes)
        // Recomputing from every holder lets whichever input changed last drive the emitted value.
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
