/*
 * Defers resolving a BottomNavigationViewModel through Koin until invoke is called. As a Function0
 * it fits wherever a no-argument supplier is expected, such as lazy.
 */
package com.weldaza.fma.feature.book

import androidx.fragment.app.Fragment
import com.weldaza.fma.feature.navigation.BottomNavigationViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.qualifier.Qualifier
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.parameter.ParametersDefinition

class BookFragmentSpecialInlinedSharedViewModelDefaultClosure4(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelOwner,
    private val parameters: ParametersDefinition
) : Function0<BottomNavigationViewModel> {
    override operator fun invoke(): BottomNavigationViewModel {
        // The qualifier picks among Koin definitions of this class, and parameters feeds the
        // values its definition is built with.
        return fragment.getSharedViewModel(qualifier, BottomNavigationViewModel::class, owner, parameters)
    }
}
