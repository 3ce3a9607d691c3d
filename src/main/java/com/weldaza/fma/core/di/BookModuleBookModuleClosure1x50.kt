/*
 * Creates a BookFilterViewModel by pulling four collaborators from the Koin scope and passing them
 * to its constructor by name. Nothing is cached here, so each invocation yields a fresh view
 * model.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.functional.AppDispatchers
import com.weldaza.fma.feature.book.classes.BookFilterViewModel
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin `viewModel` definition building [BookFilterViewModel].
 */
object BookModuleBookModuleClosure1x50 : (Scope, ParametersHolder) -> BookFilterViewModel {
    /**
     * The four lookups run in the written order, so a missing definition shows up at the first
     * absent type.
     */
    override operator fun invoke(scope: Scope, params: ParametersHolder) =
        BookFilterViewModel(
            getGymSettings = scope.get<GetGymSettings>(),
            getSiteSettings = scope.get<GetSiteSettings>(),
            getSelectedLocation = scope.get<GetSelectedLocation>(),
            dispatchers = scope.get<AppDispatchers>(),
        )
}
