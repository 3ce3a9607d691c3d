/*
 * Builds a RegisterDevice for Koin, combining the Android context with six collaborators resolved
 * from the scope by type; the parameters holder is unused.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.notifications.domain.interactors.RegisterDevice

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PushNotificationsModulePushNotificationsModuleClosure1x9 : Function2<Scope, ParametersHolder, RegisterDevice> {
    /**
     * Takes GetWapSharedPrefName where RegisterUser takes GetMpnsSharedPrefName, and asks for no
     * login status, client ID or booking categories.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RegisterDevice =
        RegisterDevice(
            context = scope.androidContext(),
            getSelectedGymId = scope.get(),
            getGymInfo = scope.get(),
            getDeviceToken = scope.get(),
            storeMobileUserId = scope.get(),
            getWapSharedPrefName = scope.get(),
            pushNotificationRepository = scope.get()
        )
}
