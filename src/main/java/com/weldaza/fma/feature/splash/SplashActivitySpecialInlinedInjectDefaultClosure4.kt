/*
 * Resolves a DeviceTokenStore from the Koin container of the given component, with the optional
 * qualifier and parameters. Every invoke performs the lookup again, so sharing follows the type's
 * Koin declaration.
 */
package com.weldaza.fma.feature.splash

import android.content.ComponentCallbacks

import com.weldaza.fma.util.DeviceTokenStore

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SplashActivitySpecialInlinedInjectDefaultClosure4(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<DeviceTokenStore> {
    override operator fun invoke(): DeviceTokenStore = callbacks.getKoin().get(qualifier, parameters)
}
