/*
 * Creates a GetStaffForAppointmentType for Koin, fetching both constructor dependencies from the
 * scope by their inferred types.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.staff.domain.interactor.GetStaffForAppointmentType
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BookModuleBookModuleClosure1x41 : (Scope, ParametersHolder) -> GetStaffForAppointmentType {
    /**
     * Koin throws if either dependency has no definition visible from this scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetStaffForAppointmentType =
        GetStaffForAppointmentType(
            scope.get(),
            scope.get()
        )
}
