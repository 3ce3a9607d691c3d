/*
 * Wraps a Koin lookup of ReportForcedLogoutEvents in a function object, so resolution waits until
 * invoke is called rather than happening at construction.
 */
package com.weldaza.fma.feature.splash

import android.content.ComponentCallbacks

import com.weldaza.fma.core.domain.interactor.ReportForcedLogoutEvents

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SplashActivitySpecialInlinedInjectDefaultClosure(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<ReportForcedLogoutEvents> {
    /**
     * Each call resolves again through the Koin instance reached from callbacks, passing the
     * stored qualifier and parameters unchanged.
     */
    override operator fun invoke(): ReportForcedLogoutEvents = callbacks.getKoin().get(qualifier, parameters)
}
