/*
 * Resolves the BookViewModel through Koin's getViewModel on a ComponentCallbacks receiver when
 * invoked, unlike the shared variants, which take a Fragment.
 */
package com.weldaza.fma.feature.book

import android.content.ComponentCallbacks
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.qualifier.Qualifier
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.parameter.ParametersDefinition

class BookFragmentSpecialInlinedViewModelDefaultClosure2(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelOwner,
    private val parameters: ParametersDefinition
) : Function0<BookViewModel> {
    override operator fun invoke(): BookViewModel {
        // The qualifier selects the definition and the store comes from owner, so repeat calls
        // with the same owner return the retained instance.
        return callbacks.getViewModel(qualifier, BookViewModel::class, owner, parameters)
    }
}
