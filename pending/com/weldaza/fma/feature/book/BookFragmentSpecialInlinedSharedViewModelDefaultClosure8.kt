package com.weldaza.fma.feature.book

import androidx.fragment.app.Fragment
import com.weldaza.fma.feature.location.presentation.viewmodel.MultiLocationSelectorViewModel
import org.koin.androidx.viewmodel.ext.android.a
import qualifier.KoinQualifier
import viewmodel.ViewModelFactoryHolder

class BookFragmentSpecialInlinedSharedViewModelDefaultClosure8(
    private val fragment: Fragment,
    private val qualifier: KoinQualifier?,
    private val owner: () -> ViewModelFactoryHolder,
    private val parameters: () -> Any?
) : Function0<MultiLocationSelectorViewModel> {
    override operator fun invoke(): MultiLocationSelectorViewModel {
        return fragment.a(qualifier, MultiLocationSelectorViewModel::class, owner, parameters)
    }
}
