package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import java.util.concurrent.atomic.AtomicReference

/**
 * Stores the calendar permission state and recomputes the calendar enabled state.
 * Negates the received flag (denied permanently -> not denied permanently).
 */
internal class ClassDetailViewModelCalendarEnabledClosure1x2(
    private val permissionNotDeniedPermanently: AtomicReference<Boolean?>,
    private val liveData: MediatorLiveData<Boolean>,
    private val addCalendarEnabled: AtomicReference<Boolean?>
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        permissionNotDeniedPermanently.set(!p1)
        liveData.value = ClassDetailViewModel.areBothFlagsSet(addCalendarEnabled, permissionNotDeniedPermanently)
    }
}
