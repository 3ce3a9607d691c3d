/*
 * Supplies a Koin ViewModelOwner from a ComponentCallbacks object. The object must also be a
 * ViewModelStoreOwner, or the cast throws ClassCastException. It is passed as the saved-state
 * registry owner only when it implements SavedStateRegistryOwner, and null is passed otherwise.
 */
package com.weldaza.fma.feature.settings

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner

class SettingsFragmentSpecialInlinedViewModelDefaultClosure constructor(
    private val callbacks: ComponentCallbacks
) : () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner {
        val owner: ViewModelStoreOwner = callbacks as ViewModelStoreOwner
        val requireActivity = callbacks
        return ViewModelOwner.from(
            owner,
            requireActivity as? SavedStateRegistryOwner
        )
    }
}
