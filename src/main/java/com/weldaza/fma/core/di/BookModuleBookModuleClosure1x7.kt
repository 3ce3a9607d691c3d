/*
 * Composes GetClassSettings from two other interactors, GetSelectedGymInfo and GetSiteSettings,
 * both fetched from the Koin scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.book.domain.interactor.GetClassSettings
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin `single` definition building [GetClassSettings].
 */
object BookModuleBookModuleClosure1x7 : (Scope, ParametersHolder) -> GetClassSettings {
    /**
     * Resolving these two can in turn build them, and their own dependencies, before this
     * constructor runs.
     */
    override operator fun invoke(scope: Scope, params: ParametersHolder) =
        GetClassSettings(
            getSelectedGymInfo = scope.get<GetSelectedGymInfo>(),
            getSiteSettings = scope.get<GetSiteSettings>(),
        )
}
