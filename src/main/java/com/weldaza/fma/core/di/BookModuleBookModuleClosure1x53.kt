/*
 * Wires a POSViewModel with the enrollment-schedule, gym-settings and selected-location
 * interactors plus a Gson instance, all resolved from the Koin scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.book.presentation.viewmodel.POSViewModel
import com.weldaza.fma.feature.book.domain.interactor.GetEnrollmentSchedule
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import com.google.gson.Gson
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin `viewModel` definition building [POSViewModel].
 */
object BookModuleBookModuleClosure1x53 : (Scope, ParametersHolder) -> POSViewModel {
    /**
     * Gson comes from the graph rather than being built here, so whatever configuration that
     * shared definition carries applies to this view model.
     */
    override operator fun invoke(scope: Scope, params: ParametersHolder) =
        POSViewModel(
            getEnrollmentSchedule = scope.get<GetEnrollmentSchedule>(),
            getGymSettings = scope.get<GetGymSettings>(),
            getSelectedLocation = scope.get<GetSelectedLocation>(),
            gson = scope.get<Gson>(),
        )
}
