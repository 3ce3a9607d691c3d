/*
 * Wraps the ClassRepository from the Koin graph in a ClassBookingInteractor.
 * BookModuleBookModuleClosure1x51 then injects that type into BookingConfirmedDialogViewModel.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.book.domain.interactor.ClassBookingInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.remote.ClassRepository

/**
 * Koin `single` definition building [ClassBookingInteractor].
 */
object BookModuleBookModuleClosure1x8 : (Scope, ParametersHolder) -> ClassBookingInteractor {
    /**
     * The repository is whatever the scope's ClassRepository definition returns, and this object
     * adds no configuration.
     */
    override operator fun invoke(scope: Scope, params: ParametersHolder) =
        ClassBookingInteractor(
            classRepository = scope.get<ClassRepository>(),
        )
}
