package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.weldaza.fma.feature.home.presentation.LastVisitState

/** The member's last visit module; [onRate] rates the visit or edits the member's review of it, [onOpen] opens its booking. */
class LastVisitViewModel(
    state: LastVisitState,
    private val onRate: (LastVisitState) -> Unit = {},
    private val onOpen: (LastVisitState) -> Unit = {},
) : ViewModel() {
    val lastVisitState: LiveData<LastVisitState> = MutableLiveData(state)

    /** Whether the member has reviewed the visit (the module offers to edit the review rather than to rate). */
    val isReviewed: Boolean get() = lastVisitState.value?.reviewId != null

    fun onRateClicked() {
        lastVisitState.value?.let(onRate)
    }

    fun onVisitClicked() {
        lastVisitState.value?.let(onOpen)
    }
}
