/*
 * Function object that resolves an AuthInteractor from the Koin container reached through the
 * given component callbacks.
 */
package com.weldaza.fma.feature.login

import android.content.ComponentCallbacks
import com.weldaza.fma.feature.authentication.domain.interactor.AuthInteractor
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class LoginFragmentSpecialInlinedInjectDefaultClosure(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> AuthInteractor {

    override fun invoke(): AuthInteractor {
        // Resolution runs on every invoke, with the optional qualifier and parameter factory
        // passed through unchanged; nothing is cached here.
        return callbacks.getKoin().get(AuthInteractor::class, qualifier, parameters)
    }

}
