/*
 * Builds a GetWapSharedPrefName for Koin from two collaborators resolved from the scope, ignoring
 * the parameters holder.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs.GetWapSharedPrefName

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PushNotificationsModulePushNotificationsModuleClosure1x6 : Function2<Scope, ParametersHolder, GetWapSharedPrefName> {
    /**
     * Each scope.get() infers its type from the constructor parameter, so a missing definition for
     * either type fails construction.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetWapSharedPrefName =
        GetWapSharedPrefName(
            gymLocationInteractor = scope.get(),
            gymInfoInteractor = scope.get()
        )
}
