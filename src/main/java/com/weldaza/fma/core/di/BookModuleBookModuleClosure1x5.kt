/*
 * Turns the EnvironmentManager held in the Koin graph into a PickASpotApi.Environment, adding no
 * state of its own.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.remote.EnvironmentManager
import com.mindbodyonline.pickaspot.api.PickASpotApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin `single` definition resolving the [PickASpotApi.Environment] from the current [EnvironmentManager].
 */
object BookModuleBookModuleClosure1x5 : (Scope, ParametersHolder) -> PickASpotApi.Environment {
    override fun invoke(scope: Scope, params: ParametersHolder): PickASpotApi.Environment {
        // The lookup throws if no EnvironmentManager definition can be reached from this scope.
        val environmentManager: EnvironmentManager = scope.get()
        return environmentManager.pickASpotEnvironment()
    }
}
