/*
 * Resolves a UserViewModel through Koin on demand. Construction only captures the fragment,
 * qualifier, owner supplier and parameters, and nothing is looked up until invoke runs.
 */
package com.weldaza.fma.feature.book

import androidx.fragment.app.Fragment
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.qualifier.Qualifier
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.parameter.ParametersDefinition

class BookFragmentSpecialInlinedSharedViewModelDefaultClosure2(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelOwner,
    private val parameters: ParametersDefinition
) : Function0<UserViewModel> {
    override operator fun invoke(): UserViewModel {
        // The instance lives in the ViewModelStore supplied by owner, so repeated calls against
        // that owner return the same retained object.
        return fragment.getSharedViewModel(qualifier, UserViewModel::class, owner, parameters)
    }
}
