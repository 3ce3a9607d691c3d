package com.weldaza.fma.feature.book

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import viewmodel.ViewModelFactoryHolder

/** Uses the component itself as the view model owner; saved state is used only when it supports it. */
class BookFragmentSpecialInlinedViewModelDefaultClosure(private val callbacks: ComponentCallbacks) : Function0<ViewModelFactoryHolder> {
    override operator fun invoke(): ViewModelFactoryHolder {
        return ViewModelFactoryHolder.create(
            callbacks as ViewModelStoreOwner,
            callbacks as? SavedStateRegistryOwner
        )
    }
}
