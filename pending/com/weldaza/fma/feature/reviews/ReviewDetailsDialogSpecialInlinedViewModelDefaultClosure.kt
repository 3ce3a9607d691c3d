package com.weldaza.fma.feature.reviews

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import kn.a_2

/**
 * Provides the view model owner for the given [ComponentCallbacks], passing the saved state
 * registry when the callbacks offer one
 */
class ReviewDetailsDialogSpecialInlinedViewModelDefaultClosure(private val callbacks: ComponentCallbacks) : () -> a_2 {

    override fun invoke(): a_2 =
        a_2.c.b(
            callbacks as ViewModelStoreOwner,
            callbacks as? SavedStateRegistryOwner)

}
