/*
 * Builds an AppointmentBookableTimesViewModel from a SavedStateHandle and four interactors for
 * staff, bookable times and site settings, all taken from the Koin scope.
 */
package com.weldaza.fma.core.di

import androidx.lifecycle.SavedStateHandle
import com.weldaza.fma.feature.book.appointment.domain.interactor.GetBookableTimes
import com.weldaza.fma.feature.book.appointment.presentation.viewmodel.AppointmentBookableTimesViewModel
import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings
import com.weldaza.fma.feature.staff.domain.interactor.GetAllStaff
import com.weldaza.fma.feature.staff.domain.interactor.GetStaffForAppointmentType
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin `viewModel` definition building [AppointmentBookableTimesViewModel]; the last constructor
 * parameter keeps its default value.
 */
object BookModuleBookModuleClosure1x56 : (Scope, ParametersHolder) -> AppointmentBookableTimesViewModel {
    /**
     * SavedStateHandle is resolved like any other dependency, so the scope must be able to supply
     * one when this runs. Leaving out the final constructor parameter lets Kotlin use its declared
     * default on each call; pass it by name here to override it.
     */
    override operator fun invoke(scope: Scope, params: ParametersHolder) =
        AppointmentBookableTimesViewModel(
            savedStateHandle = scope.get<SavedStateHandle>(),
            getAllStaff = scope.get<GetAllStaff>(),
            getStaffForAppointmentType = scope.get<GetStaffForAppointmentType>(),
            getBookableTimes = scope.get<GetBookableTimes>(),
            getSiteSettings = scope.get<GetSiteSettings>(),
        )
}
