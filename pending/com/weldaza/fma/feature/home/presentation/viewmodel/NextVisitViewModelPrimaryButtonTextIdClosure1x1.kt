package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import com.weldaza.fma.core.domain.BookingState
import com.weldaza.fma.feature.home.presentation.NextVisitState
import com.weldaza.fma.feature.home.presentation.VisitType
import java.util.concurrent.atomic.AtomicReference

internal class NextVisitViewModelPrimaryButtonTextIdClosure1x1(
    private val isClass: AtomicReference<Boolean?>,
    private val isLivestream: AtomicReference<Boolean?>,
    private val thisApply: MediatorLiveData<Int?>,
    private val primaryActionActive: AtomicReference<Boolean?>,
    private val checkedIn: AtomicReference<Boolean?>,
    private val checkinWindowActive: AtomicReference<Boolean?>,
) : (NextVisitState) -> Unit {
    override fun invoke(nextVisitState: NextVisitState) {
        isClass.set(nextVisitState.visitType == VisitType.CLASS)
        isLivestream.set(nextVisitState.bookingState is BookingState.Livestream)
        thisApply.value = NextVisitViewModel.computePrimaryButtonTextId(
            primaryActionActive,
            isClass,
            isLivestream,
            checkedIn,
            checkinWindowActive,
        )
    }
}
