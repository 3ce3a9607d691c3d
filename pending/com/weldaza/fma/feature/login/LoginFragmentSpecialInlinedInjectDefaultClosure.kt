package com.weldaza.fma.feature.login

import android.content.ComponentCallbacks
import com.weldaza.fma.feature.authentication.domain.interactor.AuthInteractor
import org.koin.core.parameter.ParametersHolder

class LoginFragmentSpecialInlinedInjectDefaultClosure(
    private val callbacks: ComponentCallbacks,
    private val qualifier: un.a_2?,
    private val parameters: (() -> ParametersHolder)?
) : () -> AuthInteractor {

    override fun invoke(): AuthInteractor {
        return `in`.a_2.a(callbacks).g(AuthInteractor::class, qualifier, parameters)
    }

}
