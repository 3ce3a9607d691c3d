package com.weldaza.fma.feature.milestones.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The member's milestones module: how many milestones there are to show. */
class MilestoneViewModel(count: Int) : ViewModel() {
    val milestoneCount: LiveData<Int> = MutableLiveData(count)
}
