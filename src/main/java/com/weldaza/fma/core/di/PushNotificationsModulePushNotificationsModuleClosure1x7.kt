/*
 * Builds a RegisterUser for Koin, passing the Android context plus nine collaborators resolved
 * from the scope by type; the parameters holder is unused.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.notifications.domain.interactors.RegisterUser

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PushNotificationsModulePushNotificationsModuleClosure1x7 : Function2<Scope, ParametersHolder, RegisterUser> {
    /**
     * scope.androidContext() needs Koin to have been started with an Android context; otherwise
     * this factory fails before any of the other arguments are resolved.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RegisterUser =
        RegisterUser(
            context = scope.androidContext(),
            getUserLoginStatus = scope.get(),
            getSelectedGymId = scope.get(),
            getGymInfo = scope.get(),
            getSelectedSubscriberClientId = scope.get(),
            storeMobileUserId = scope.get(),
            getDeviceToken = scope.get(),
            getMpnsSharedPrefName = scope.get(),
            getNotificationBookingCategories = scope.get(),
            pushNotificationRepository = scope.get()
        )
}
