/*
 * Builds an UnregisterUser for Koin from five collaborators resolved by type from the scope,
 * ignoring the parameters holder.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.notifications.domain.interactors.UnregisterUser

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PushNotificationsModulePushNotificationsModuleClosure1x8 : Function2<Scope, ParametersHolder, UnregisterUser> {
    /**
     * Unlike the RegisterUser and RegisterDevice factories, this one requests no Android context
     * itself.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): UnregisterUser =
        UnregisterUser(
            getSelectedGymId = scope.get(),
            getMpnsSharedPrefName = scope.get(),
            getMobileUserId = scope.get(),
            clearMobileUserId = scope.get(),
            pushNotificationRepository = scope.get()
        )
}
