/*
 * Resolves a SessionInteractor from the Koin container reachable through the given component,
 * using the optional qualifier and parameters. Each invoke does a fresh lookup, so instance reuse
 * depends on how Koin declares the type.
 */
package com.weldaza.fma.feature.splash

import android.content.ComponentCallbacks

import com.weldaza.fma.core.domain.interactor.SessionInteractor

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SplashActivitySpecialInlinedInjectDefaultClosure2(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<SessionInteractor> {
    override operator fun invoke(): SessionInteractor = callbacks.getKoin().get(qualifier, parameters)
}
