package com.weldaza.fma.feature.book.appointment.presentation.viewmodel

import androidx.lifecycle.ViewModel
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings

/** The appointment schedule's staff filter, within the gym's settings. */
class AppointmentFilterViewModel(
    private val getGymSettings: GetGymSettings,
) : ViewModel()
