/*
 * Creates a PickASpotLoader for Koin, resolving its lone constructor argument from the scope each
 * time invoke runs.
 */
package com.weldaza.fma.core.di

import com.mindbodyonline.pickaspot.domain.usecase.PickASpotLoader
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BookModuleBookModuleClosure1x45 : (Scope, ParametersHolder) -> PickASpotLoader {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PickASpotLoader =
        PickASpotLoader(scope.get())
}
