// Stand-in for koin-android's SharedViewModelCompat (Java callers): a Koin view model kept in the
// fragment's activity's ViewModelStore.
package org.koin.android.compat

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

object SharedViewModelCompat {
    @JvmStatic
    @JvmOverloads
    fun <T : ViewModel> sharedViewModel(
        fragment: Fragment,
        clazz: Class<T>,
        qualifier: Qualifier? = null,
        parameters: ParametersDefinition? = null,
    ): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) {
        resolveViewModel(
            clazz.kotlin,
            ViewModelOwner.from(fragment.requireActivity(), fragment.requireActivity()),
            qualifier,
            parameters,
        )
    }
}
