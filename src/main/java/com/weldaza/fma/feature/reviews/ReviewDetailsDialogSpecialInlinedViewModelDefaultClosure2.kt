/*
 * Wraps a Koin lookup of ReviewDetailsViewModel in a no-argument function. The component, the
 * optional qualifier and the owner and parameter suppliers are fixed at construction, and each
 * invoke call runs the lookup with them.
 */
package com.weldaza.fma.feature.reviews

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import com.weldaza.fma.feature.reviews.presentation.ReviewDetailsViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the [ReviewDetailsViewModel] through Koin for the given [ComponentCallbacks]
 */
class ReviewDetailsDialogSpecialInlinedViewModelDefaultClosure2(private val callbacks: ComponentCallbacks,
                                             private val qualifier: Qualifier?,
                                             private val owner: () -> ViewModelOwner,
                                             private val parameters: () -> ParametersHolder) : () -> ViewModel {

    /**
     * The owner and parameters lambdas are handed over uncalled, so Koin decides when to call
     * them. The result is typed only as ViewModel, so callers need a cast to reach
     * ReviewDetailsViewModel members.
     */
    override fun invoke(): ViewModel = callbacks.getViewModel(
        qualifier = qualifier,
        clazz = ReviewDetailsViewModel::class,
        owner = owner,
        parameters = parameters)

}
