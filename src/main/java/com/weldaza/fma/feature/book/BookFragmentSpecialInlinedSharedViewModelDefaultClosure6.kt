/*
 * Returns a LocationQuickPickerViewModel from Koin when invoked, scoped to whatever ViewModelOwner
 * the owner lambda returns. Other code resolving the same class against that owner gets the same
 * instance.
 */
package com.weldaza.fma.feature.book

import androidx.fragment.app.Fragment
import com.weldaza.fma.feature.location.presentation.viewmodel.LocationQuickPickerViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.qualifier.Qualifier
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.parameter.ParametersDefinition

class BookFragmentSpecialInlinedSharedViewModelDefaultClosure6(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelOwner,
    private val parameters: ParametersDefinition
) : Function0<LocationQuickPickerViewModel> {
    override operator fun invoke(): LocationQuickPickerViewModel {
        // Each call goes back to Koin, which reuses the instance already held in the owner's store
        // instead of building a new one.
        return fragment.getSharedViewModel(qualifier, LocationQuickPickerViewModel::class, owner, parameters)
    }
}
