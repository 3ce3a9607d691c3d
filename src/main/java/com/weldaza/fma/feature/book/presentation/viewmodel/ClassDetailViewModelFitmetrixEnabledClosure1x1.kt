/*
 * Receives a booking status, stores whether its Fitmetrix settings are available, and republishes
 * the mediator's value from ClassDetailViewModel.eitherFlagSet over that holder and the bookable
 * holder.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import booking.BookingStatus
import app.fitmetrix.FitmetrixSettings
import java.util.concurrent.atomic.AtomicReference

/**
 * Stores whether Fitmetrix is available and recomputes the Fitmetrix enabled state.
 */
internal class ClassDetailViewModelFitmetrixEnabledClosure1x1(
    private val isEnabled: AtomicReference<Boolean?>,
    private val liveData: MediatorLiveData<Boolean>,
    private val isBookable: AtomicReference<Boolean?>
) : (BookingStatus) -> Unit {
    override fun invoke(p1: BookingStatus) {
        // Any fitmetrixSettings variant other than FitmetrixAvailable stores false.
        isEnabled.set(p1.fitmetrixSettings is FitmetrixSettings.FitmetrixAvailable)
        liveData.value = ClassDetailViewModel.eitherFlagSet(isEnabled, isBookable)
    }
}
