package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import com.weldaza.gethotyoga.R

internal class NextVisitViewModelPrimaryActionIconClosure1x1(
    private val thisApply: MediatorLiveData<Int?>,
) : (Int?) -> Unit {

    /**
     * This function is called when the primary action button id is updated and updates
     * check in button icon considering this value.
     */
    override fun invoke(id: Int?) {
        thisApply.value = when (id) {
            R.string.action_join_live_stream -> R.drawable.ic_livestream
            else -> null
        }
    }
}
