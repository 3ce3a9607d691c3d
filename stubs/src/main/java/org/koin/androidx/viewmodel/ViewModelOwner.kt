// Stand-in for koin-android's org.koin.androidx.viewmodel.ViewModelOwner (Koin 3.1): the store (and saved
// state) a Koin view model is kept in.
package org.koin.androidx.viewmodel

import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner

typealias ViewModelOwnerDefinition = () -> ViewModelOwner

class ViewModelOwner(
    val storeOwner: ViewModelStoreOwner,
    val stateRegistry: SavedStateRegistryOwner? = null,
) {
    companion object {
        fun from(storeOwner: ViewModelStoreOwner, stateRegistry: SavedStateRegistryOwner? = null): ViewModelOwner =
            ViewModelOwner(storeOwner, stateRegistry)
    }
}
