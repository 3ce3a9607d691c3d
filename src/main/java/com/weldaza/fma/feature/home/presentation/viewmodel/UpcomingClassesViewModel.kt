package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.weldaza.fma.core.domain.HomeEntity

/** The module of the classes the member holds after the next visit. */
class UpcomingClassesViewModel(classes: HomeEntity.UpcomingClassesEntity) : ViewModel() {
    val upcomingClasses: LiveData<HomeEntity.UpcomingClassesEntity> = MutableLiveData(classes)

    /** One row per class. */
    val classViewModels: List<UpcomingClassViewModel> = classes.classes.map { UpcomingClassViewModel(it) }
}
