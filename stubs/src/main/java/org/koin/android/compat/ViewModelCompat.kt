// Stand-in for koin-android's ViewModelCompat (Java callers): a Koin view model kept in the owner's ViewModelStore.
package org.koin.android.compat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

object ViewModelCompat {
    @JvmStatic
    @JvmOverloads
    fun <T : ViewModel> viewModel(
        owner: ViewModelStoreOwner,
        clazz: Class<T>,
        qualifier: Qualifier? = null,
        parameters: ParametersDefinition? = null,
    ): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) { getViewModel(owner, clazz, qualifier, parameters) }

    @JvmStatic
    @JvmOverloads
    fun <T : ViewModel> getViewModel(
        owner: ViewModelStoreOwner,
        clazz: Class<T>,
        qualifier: Qualifier? = null,
        parameters: ParametersDefinition? = null,
    ): T = resolveViewModel(clazz.kotlin, ViewModelOwner.from(owner, owner as? SavedStateRegistryOwner), qualifier, parameters)
}
