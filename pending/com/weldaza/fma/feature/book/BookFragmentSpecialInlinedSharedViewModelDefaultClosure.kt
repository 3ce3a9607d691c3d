package com.weldaza.fma.feature.book

import androidx.fragment.app.Fragment
import viewmodel.ViewModelFactoryHolder

/** Supplies the hosting activity as the owner of a shared view model. */
class BookFragmentSpecialInlinedSharedViewModelDefaultClosure(private val fragment: Fragment) : Function0<ViewModelFactoryHolder> {
    override operator fun invoke(): ViewModelFactoryHolder {
        val activity = fragment.requireActivity()
        return ViewModelFactoryHolder.create(activity, fragment.requireActivity())
    }
}
