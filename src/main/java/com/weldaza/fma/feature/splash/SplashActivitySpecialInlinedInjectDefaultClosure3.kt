/*
 * Resolves a RemoteConfigReader from the Koin container of the given component, applying the
 * optional qualifier and parameters. Each call repeats the lookup, and the Koin declaration
 * decides whether instances are shared.
 */
package com.weldaza.fma.feature.splash

import android.content.ComponentCallbacks

import com.weldaza.fma.util.RemoteConfigReader

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SplashActivitySpecialInlinedInjectDefaultClosure3(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<RemoteConfigReader> {
    override operator fun invoke(): RemoteConfigReader = callbacks.getKoin().get(qualifier, parameters)
}
