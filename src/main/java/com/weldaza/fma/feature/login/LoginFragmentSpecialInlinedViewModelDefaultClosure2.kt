/*
 * Function object that produces the login screen's LoginViewModel through Koin and returns it
 * typed as a plain ViewModel.
 */
package com.weldaza.fma.feature.login

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class LoginFragmentSpecialInlinedViewModelDefaultClosure2(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val storeOwner: () -> ViewModelOwner,
    private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {

    override fun invoke(): ViewModel {
        // The store owner stays a lambda, so the owner is supplied only when the view model is
        // requested; the qualifier and parameters are forwarded as given.
        return callbacks.getViewModel(
            qualifier,
            LoginViewModel::class,
            storeOwner,
            parameters
        )
    }

}
