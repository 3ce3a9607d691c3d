/*
 * Receives a booking status, records its add-calendar flag in a shared atomic holder, and
 * republishes the mediator's value from ClassDetailViewModel.areBothFlagsSet over that holder and
 * the permission holder.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import booking.BookingStatus
import java.util.concurrent.atomic.AtomicReference

/**
 * Stores the add-to-calendar flag and recomputes the calendar enabled state.
 */
internal class ClassDetailViewModelCalendarEnabledClosure1x1(
    private val addCalendarEnabled: AtomicReference<Boolean?>,
    private val liveData: MediatorLiveData<Boolean>,
    private val permissionNotDeniedPermanently: AtomicReference<Boolean?>
) : (BookingStatus) -> Unit {
    override fun invoke(p1: BookingStatus) {
        addCalendarEnabled.set(p1.addCalendarEnabled)
        // The permission holder is only read here and must be kept current by other code;
        // assigning value requires the main thread.
        liveData.value = ClassDetailViewModel.areBothFlagsSet(addCalendarEnabled, permissionNotDeniedPermanently)
    }
}
