package com.weldaza.fma.feature.login

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder

class LoginFragmentSpecialInlinedViewModelDefaultClosure2(
    private val callbacks: ComponentCallbacks,
    private val qualifier: un.a_2?,
    private val storeOwner: () -> kn.a_2,
    private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {

    override fun invoke(): ViewModel {
        return callbacks.getViewModel(
            qualifier,
            LoginViewModel::class,
            storeOwner,
            parameters
        )
    }

}
