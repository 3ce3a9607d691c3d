/*
 * Wraps a Koin view model lookup in a function object, so that invoking it resolves a
 * SettingsViewModel for the given component, qualifier, owner supplier and parameters at call time
 * rather than at construction.
 */
package com.weldaza.fma.feature.settings

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SettingsFragmentSpecialInlinedViewModelDefaultClosure2(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelOwner,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // Each invoke repeats this lookup.
        return componentCallbacks.getViewModel(
            qualifier,
            SettingsViewModel::class,
            owner,
            parameters
        )
    }
}
