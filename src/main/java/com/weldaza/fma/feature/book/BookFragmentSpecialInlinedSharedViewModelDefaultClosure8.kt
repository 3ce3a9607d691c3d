/*
 * Supplies a MultiLocationSelectorViewModel from Koin on demand. The fragment serves as the Koin
 * context, and the owner lambda gives the ViewModelStore that holds the shared instance.
 */
package com.weldaza.fma.feature.book

import androidx.fragment.app.Fragment
import com.weldaza.fma.feature.location.presentation.viewmodel.MultiLocationSelectorViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.qualifier.Qualifier
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.parameter.ParametersDefinition

/**
 * Fields are fixed at construction, while owner and parameters stay lambdas that are handed
 * unevaluated to getSharedViewModel.
 */
class BookFragmentSpecialInlinedSharedViewModelDefaultClosure8(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelOwner,
    private val parameters: ParametersDefinition
) : Function0<MultiLocationSelectorViewModel> {
    override operator fun invoke(): MultiLocationSelectorViewModel {
        return fragment.getSharedViewModel(qualifier, MultiLocationSelectorViewModel::class, owner, parameters)
    }
}
