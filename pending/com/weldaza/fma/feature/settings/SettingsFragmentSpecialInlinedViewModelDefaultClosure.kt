package com.weldaza.fma.feature.settings

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import viewmodel.ViewModelFactoryHolder

class SettingsFragmentSpecialInlinedViewModelDefaultClosure constructor(
    private val callbacks: ComponentCallbacks
) : () -> ViewModelFactoryHolder {
    override fun invoke(): ViewModelFactoryHolder {
        val owner: ViewModelStoreOwner = callbacks as ViewModelStoreOwner
        val requireActivity = callbacks
        return ViewModelFactoryHolder.from(
            owner,
            requireActivity as? SavedStateRegistryOwner
        )
    }
}
