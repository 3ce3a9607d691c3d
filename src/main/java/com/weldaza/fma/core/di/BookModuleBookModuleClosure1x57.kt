/*
 * Creates an AppointmentFilterViewModel whose only dependency, GetGymSettings, comes from the Koin
 * scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.book.appointment.presentation.viewmodel.AppointmentFilterViewModel
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin `viewModel` definition building [AppointmentFilterViewModel].
 */
object BookModuleBookModuleClosure1x57 : (Scope, ParametersHolder) -> AppointmentFilterViewModel {
    /**
     * Resolution fails with Koin's lookup error when GetGymSettings has no reachable definition.
     */
    override operator fun invoke(scope: Scope, params: ParametersHolder) =
        AppointmentFilterViewModel(
            getGymSettings = scope.get<GetGymSettings>(),
        )
}
