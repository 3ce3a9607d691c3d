// Stand-in for koin-androidx-compose's getViewModel(): a Koin view model kept in the composition's
// LocalViewModelStoreOwner.
package org.koin.androidx.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@Composable
inline fun <reified T : ViewModel> getViewModel(
    qualifier: Qualifier? = null,
    viewModelStoreOwner: ViewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    },
    noinline parameters: ParametersDefinition? = null,
): T = remember(qualifier, viewModelStoreOwner) {
    resolveViewModel(
        T::class,
        ViewModelOwner.from(viewModelStoreOwner, viewModelStoreOwner as? SavedStateRegistryOwner),
        qualifier,
        parameters,
    )
}
