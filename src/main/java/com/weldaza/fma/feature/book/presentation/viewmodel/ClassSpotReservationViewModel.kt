/*
 * Holds the pick-a-spot payment state and a spot map action that is stored first and emitted
 * later. dispatchPendingAction emits the stored action as a one-time event but keeps it, so each
 * dispatch emits it again.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.feature.book.presentation.BookAction.PickASpotAction
import com.weldaza.fma.feature.home.presentation.PaymentState
import com.mindbodyonline.pickaspot.domain.SpotReservation
import home.mapping.toReservationState

class ClassSpotReservationViewModel: ViewModel() {
    val stateData = MutableLiveData<PaymentState>()
    private val actionEvent = SingleLiveEvent<PickASpotAction.PickASpotEvent>()
    val actions: LiveData<PickASpotAction.PickASpotEvent> = actionEvent

    /**
     * Replaced by each setStateAndAction or showReservation call; while it is null, dispatching
     * does nothing.
     */
    private var pendingAction: PickASpotAction.PickASpotEvent? = null

    fun setStateAndAction(spotReservationState: PaymentState, action: PickASpotAction.PickASpotEvent?) {
        stateData.value = spotReservationState
        pendingAction = action
    }

    fun dispatchPendingAction() {
        pendingAction?.let { actionEvent.postValue(it) }
    }

    /** Shows the member's spot in the class (none without a reservation) and keeps the spot map action. */
    fun showReservation(spotReservation: SpotReservation?, classInfo: PickASpotAction.PickASpotEvent?) {
        // postValue lets this run off the main thread, whereas setStateAndAction assigns value
        // directly and must run on it.
        stateData.postValue(spotReservation.toReservationState())
        pendingAction = classInfo
    }
}
