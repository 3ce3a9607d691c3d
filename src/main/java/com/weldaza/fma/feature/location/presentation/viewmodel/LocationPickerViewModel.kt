package com.weldaza.fma.feature.location.presentation.viewmodel

import androidx.lifecycle.ViewModel
import com.weldaza.fma.feature.navigation.domain.interactor.LocationsInteractor
import com.weldaza.fma.feature.profile.domain.interactor.ClearLocationData
import com.weldaza.fma.feature.splash.domain.interactor.InitializeApplicationData

/** The full location picker: the studio's locations, and the app's data once one is chosen. */
class LocationPickerViewModel(
    private val clearLocationData: ClearLocationData,
    private val locationsInteractor: LocationsInteractor,
    private val initializeApplicationDataInteractor: InitializeApplicationData,
) : ViewModel()
