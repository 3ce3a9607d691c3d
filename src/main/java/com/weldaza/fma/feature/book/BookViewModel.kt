package com.weldaza.fma.feature.book

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The Book tab's own state: how many filters the toolbar shows as applied. */
class BookViewModel : ViewModel() {
    private val filters = MutableLiveData(0)
    val filtersApplied: LiveData<Int> = filters

    /** [count] filters are now chosen; none counts when they were not applied. */
    fun updateSelection(count: Int, isFilterApplied: Boolean) {
        filters.value = if (isFilterApplied) count else 0
    }

    fun onFiltersCleared() = updateSelection(0, false)
}
