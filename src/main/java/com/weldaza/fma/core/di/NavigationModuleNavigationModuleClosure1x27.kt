/*
 * Builds a RegisterForNotificationsDecorator for Koin by resolving both of its constructor
 * dependencies from the supplied Scope; the ParametersHolder is ignored.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.navigation.domain.interactor.RegisterForNotificationsDecorator
import com.weldaza.fma.feature.navigation.domain.interactor.SwitchToSelectedLocation
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Object specifies a lambda function responsible for resolving and creating a
//RegisterForNotificationsDecorator instance.
internal object NavigationModuleNavigationModuleClosure1x27 : (Scope, ParametersHolder) -> RegisterForNotificationsDecorator {
    /**
     * The second get() takes its type from the constructor parameter, and Koin throws if either
     * dependency has no registered definition.
     */
    override fun invoke(it: Scope, parametersHolder: ParametersHolder): RegisterForNotificationsDecorator =
            RegisterForNotificationsDecorator(
                switchToSelectedLocation = it.get<SwitchToSelectedLocation>(),
                checkAndRestoreRegisterDeviceStatus = it.get()
            )
}
