package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import com.weldaza.fma.core.domain.ClassEntity

/**
 * Marks the view model as initialized once a class has been loaded.
 */
internal class ClassDetailViewModelIsInitializedClosure1x1(
    private val liveData: MediatorLiveData<Boolean>,
    private val model: ClassDetailViewModel
) : (ClassEntity?) -> Unit {
    override fun invoke(p1: ClassEntity?) {
        if (p1 != null) {
            liveData.value = true
            // When initialized, stop listening
            liveData.removeSource(model.classEntityLiveData)
        }
    }
}
