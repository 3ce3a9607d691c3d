// Stand-in for koin-android's view model resolution: a Koin view model is created from its definition
// (with the caller's parameters and a SavedStateHandle holding the owner's arguments) and kept in the
// owner's ViewModelStore, so the same owner gets the same instance back.
package org.koin.androidx.viewmodel

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

fun <T : ViewModel> resolveViewModel(
    clazz: KClass<T>,
    owner: ViewModelOwner,
    qualifier: Qualifier? = null,
    parameters: ParametersDefinition? = null,
): T {
    val store = owner.storeOwner.viewModelStore
    val key = "org.koin.androidx.viewmodel:" + (qualifier?.value?.let { "$it:" } ?: "") + clazz.java.name
    store.get(key)?.let {
        @Suppress("UNCHECKED_CAST")
        return it as T
    }
    val savedStateHandle = SavedStateHandle(defaultArguments(owner.storeOwner))
    val holder = (parameters?.invoke() ?: ParametersHolder()).add(savedStateHandle)
    val viewModel: T = GlobalContext.get().get(clazz, qualifier) { holder }
    store.put(key, viewModel)
    return viewModel
}

private fun defaultArguments(storeOwner: ViewModelStoreOwner): Map<String, Any?> {
    val bundle: Bundle? = when (storeOwner) {
        is Fragment -> storeOwner.arguments
        is Activity -> storeOwner.intent?.extras
        else -> null
    }
    @Suppress("DEPRECATION")
    return bundle?.keySet()?.associateWith { bundle.get(it) } ?: emptyMap()
}
