/*
 * Receives the self check-in enabled flag and stores it in a shared atomic holder. It then
 * republishes the check-in state through ClassDetailViewModel.checkBookingState together with five
 * holders that it reads but never writes.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import java.util.concurrent.atomic.AtomicReference

/**
 * Stores the self check-in enabled flag and recomputes the check-in state.
 */
internal class ClassDetailViewModelCanCheckInClosure1x3(
    private val isSelfCheckInEnabled: AtomicReference<Boolean?>,
    private val liveData: MediatorLiveData<Boolean>,
    private val isCheckedIn: AtomicReference<Boolean?>,
    private val isBooked: AtomicReference<Boolean?>,
    private val remainingTimeToStartInMinutes: AtomicReference<Int?>,
    private val checkInWindowInMinutes: AtomicReference<Int?>,
    private val isClassInProgress: AtomicReference<Boolean?>
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        // Storing the flag before the recompute lets checkBookingState read the new value together
        // with the latest values in the other holders.
        isSelfCheckInEnabled.set(enabled)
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
