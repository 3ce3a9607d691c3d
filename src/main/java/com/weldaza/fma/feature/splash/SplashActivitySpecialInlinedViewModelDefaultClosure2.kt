/*
 * Obtains the SplashViewModel through Koin's getViewModel, scoped to the ViewModel store of the
 * owner that the owner definition supplies. Because that store keeps the instance, repeated calls
 * for the same owner return it across configuration changes.
 */
package com.weldaza.fma.feature.splash

import android.content.ComponentCallbacks

import org.koin.androidx.viewmodel.ViewModelOwnerDefinition
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SplashActivitySpecialInlinedViewModelDefaultClosure2(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val owner: ViewModelOwnerDefinition,
    private val parameters: ParametersDefinition?,
) : Function0<SplashViewModel> {
    override operator fun invoke(): SplashViewModel = callbacks.getViewModel(
        qualifier,
        SplashViewModel::class,
        owner,
        parameters,
    )
}
