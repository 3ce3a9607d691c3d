package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.feature.book.presentation.PickASpotAction
import com.weldaza.fma.feature.home.presentation.PaymentState

class SpotReservationViewModel: ViewModel() {
    val stateData = MutableLiveData<PaymentState>()
    private val actionEvent = SingleLiveEvent<PickASpotAction.PickASpotEvent>()
    val actions: LiveData<PickASpotAction.PickASpotEvent> = actionEvent

    private var pendingAction: PickASpotAction.PickASpotEvent? = null

    fun setStateAndAction(spotReservationState: PaymentState, action: PickASpotAction.PickASpotEvent?) {
        stateData.value = spotReservationState
        pendingAction = action
    }

    fun dispatchPendingAction() {
        pendingAction?.let { actionEvent.postValue(it) }
    }
}
