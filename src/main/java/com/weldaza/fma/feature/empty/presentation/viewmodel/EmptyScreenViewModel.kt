package com.weldaza.fma.feature.empty.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

/** The empty / error state of a screen whose content could not be loaded. */
class EmptyScreenViewModel {
    private val error = MutableLiveData<String?>(null)
    val errorMessage: LiveData<String?> = error
    val isVisible: LiveData<Boolean> = error.map { it != null }

    fun setError(message: String?) {
        error.postValue(message)
    }
}
