/*
 * Builds the GetSubscriberTabs interactor by combining a ContractRepository with two other
 * interactors taken from the same scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.book.domain.interactor.GetSubscriberTabs
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.remote.ContractRepository

/**
 * Koin `single` definition building [GetSubscriberTabs].
 */
object BookModuleBookModuleClosure1x6 : (Scope, ParametersHolder) -> GetSubscriberTabs {
    /**
     * All three dependencies must resolve when this runs. Otherwise Koin throws at the first
     * missing type in the written order.
     */
    override operator fun invoke(scope: Scope, params: ParametersHolder) =
        GetSubscriberTabs(
            getSelectedLocationSubscriberId = scope.get<GetSelectedLocationSubscriberId>(),
            contractRepository = scope.get<ContractRepository>(),
            getGymSettings = scope.get<GetGymSettings>(),
        )
}
