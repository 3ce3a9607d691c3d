/*
 * Builds a GetMpnsSharedPrefName for Koin dependency injection, pulling its three collaborators
 * from the given scope by type; the parameters holder is ignored, so caller-supplied injection
 * parameters have no effect.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs.GetMpnsSharedPrefName

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PushNotificationsModulePushNotificationsModuleClosure1x5 : Function2<Scope, ParametersHolder, GetMpnsSharedPrefName> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetMpnsSharedPrefName =
        GetMpnsSharedPrefName(
            gymLocationInteractor = scope.get(),
            gymInfoInteractor = scope.get(),
            getSelectedUserBusinessLink = scope.get()
        )
}
