package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.weldaza.fma.feature.home.presentation.LastVisitState

/** The member's last visit module. */
class LastVisitViewModel(state: LastVisitState) : ViewModel() {
    val lastVisitState: LiveData<LastVisitState> = MutableLiveData(state)
}
