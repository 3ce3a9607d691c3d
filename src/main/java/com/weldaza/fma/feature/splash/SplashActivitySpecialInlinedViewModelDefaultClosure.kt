/*
 * Builds a Koin ViewModelOwner from a component when invoked, using the component as the ViewModel
 * store and, optionally, as the saved-state registry.
 */
package com.weldaza.fma.feature.splash

import android.content.ComponentCallbacks

import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner

import org.koin.androidx.viewmodel.ViewModelOwner

class SplashActivitySpecialInlinedViewModelDefaultClosure(
    private val callbacks: ComponentCallbacks,
) : Function0<ViewModelOwner> {
    override operator fun invoke(): ViewModelOwner {
        // Precondition: callbacks must be a ViewModelStoreOwner, or the hard cast throws. The
        // saved-state cast gives null instead.
        return ViewModelOwner.from(
            callbacks as ViewModelStoreOwner,
            callbacks as? SavedStateRegistryOwner,
        )
    }
}
