/*
 * Receives a class entity, stores whether its booking status makes it bookable, and republishes
 * the mediator's value from ClassDetailViewModel.eitherFlagSet together with the Fitmetrix holder,
 * which it only reads.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import com.weldaza.fma.core.domain.BookingStatus
import com.weldaza.fma.core.domain.ClassEntity
import java.util.concurrent.atomic.AtomicReference

/**
 * Stores whether the class can be booked and recomputes the Fitmetrix enabled state.
 */
internal class ClassDetailViewModelFitmetrixEnabledClosure1x2(
    private val isBookable: AtomicReference<Boolean?>,
    private val liveData: MediatorLiveData<Boolean>,
    private val isEnabled: AtomicReference<Boolean?>
) : (ClassEntity?) -> Unit {
    override fun invoke(p1: ClassEntity?) {
        val bookingStatus = p1?.bookingStatus
        // Only Available and BookablePaid count as bookable; every other status, and a null
        // entity, which gives a null status, store false.
        isBookable.set(
            when (bookingStatus) {
                is BookingStatus.Available, is BookingStatus.BookablePaid -> true
                else -> false
            }
        )
        liveData.value = ClassDetailViewModel.eitherFlagSet(isEnabled, isBookable)
    }
}
