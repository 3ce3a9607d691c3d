// Stand-in for koin-android's view model extensions on activities and fragments (ComponentCallbacks):
// `by viewModel()` and `getViewModel(...)`, kept in the component's own ViewModelStore.
package org.koin.androidx.viewmodel.ext.android

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ViewModelOwnerDefinition
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

inline fun <reified T : ViewModel> ComponentCallbacks.viewModel(
    qualifier: Qualifier? = null,
    noinline owner: ViewModelOwnerDefinition = {
        ViewModelOwner.from(this as ViewModelStoreOwner, this as? SavedStateRegistryOwner)
    },
    noinline parameters: ParametersDefinition? = null,
): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) { getViewModel(qualifier, T::class, owner, parameters) }

inline fun <reified T : ViewModel> ComponentCallbacks.getViewModel(
    qualifier: Qualifier? = null,
    noinline owner: ViewModelOwnerDefinition = {
        ViewModelOwner.from(this as ViewModelStoreOwner, this as? SavedStateRegistryOwner)
    },
    noinline parameters: ParametersDefinition? = null,
): T = getViewModel(qualifier, T::class, owner, parameters)

fun <T : ViewModel> ComponentCallbacks.getViewModel(
    qualifier: Qualifier? = null,
    clazz: KClass<T>,
    owner: ViewModelOwnerDefinition = {
        ViewModelOwner.from(this as ViewModelStoreOwner, this as? SavedStateRegistryOwner)
    },
    parameters: ParametersDefinition? = null,
): T = resolveViewModel(clazz, owner(), qualifier, parameters)
