/*
 * Builds a ConfirmReservation for Koin from one dependency resolved in the calling scope; this
 * object keeps no reference to the result.
 */
package com.weldaza.fma.core.di

import com.mindbodyonline.pickaspot.domain.usecase.ConfirmReservation
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BookModuleBookModuleClosure1x46 : (Scope, ParametersHolder) -> ConfirmReservation {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConfirmReservation =
        ConfirmReservation(scope.get())
}
