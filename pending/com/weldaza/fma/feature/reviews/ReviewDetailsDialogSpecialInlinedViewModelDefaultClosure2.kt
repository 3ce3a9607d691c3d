package com.weldaza.fma.feature.reviews

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import com.weldaza.fma.feature.reviews.presentation.ReviewDetailsViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder

/**
 * Resolves the [ReviewDetailsViewModel] through Koin for the given [ComponentCallbacks]
 */
class ReviewDetailsDialogSpecialInlinedViewModelDefaultClosure2(private val callbacks: ComponentCallbacks,
                                             private val qualifier: un.a_2?,
                                             private val owner: () -> kn.a_2,
                                             private val parameters: () -> ParametersHolder) : () -> ViewModel {

    override fun invoke(): ViewModel = callbacks.getViewModel(
        qualifier = qualifier,
        clazz = ReviewDetailsViewModel::class,
        owner = owner,
        parameters = parameters)

}
