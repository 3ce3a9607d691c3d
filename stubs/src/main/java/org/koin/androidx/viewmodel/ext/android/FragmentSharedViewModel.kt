// Stand-in for koin-android's shared view model extensions on fragments: `by sharedViewModel()` and
// `getSharedViewModel(...)`, kept in the fragment's activity's ViewModelStore.
package org.koin.androidx.viewmodel.ext.android

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ViewModelOwnerDefinition
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

inline fun <reified T : ViewModel> Fragment.sharedViewModel(
    qualifier: Qualifier? = null,
    noinline owner: ViewModelOwnerDefinition = { ViewModelOwner.from(requireActivity(), requireActivity()) },
    noinline parameters: ParametersDefinition? = null,
): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) { getSharedViewModel(qualifier, T::class, owner, parameters) }

fun <T : ViewModel> Fragment.getSharedViewModel(
    qualifier: Qualifier? = null,
    clazz: KClass<T>,
    owner: ViewModelOwnerDefinition = { ViewModelOwner.from(requireActivity(), requireActivity()) },
    parameters: ParametersDefinition? = null,
): T = resolveViewModel(clazz, owner(), qualifier, parameters)
