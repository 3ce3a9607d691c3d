package com.weldaza.fma.feature.book

import androidx.fragment.app.Fragment
import com.weldaza.fma.feature.location.presentation.viewmodel.LocationQuickPickerViewModel
import org.koin.androidx.viewmodel.ext.android.a
import qualifier.KoinQualifier
import viewmodel.ViewModelFactoryHolder

class BookFragmentSpecialInlinedSharedViewModelDefaultClosure6(
    private val fragment: Fragment,
    private val qualifier: KoinQualifier?,
    private val owner: () -> ViewModelFactoryHolder,
    private val parameters: () -> Any?
) : Function0<LocationQuickPickerViewModel> {
    override operator fun invoke(): LocationQuickPickerViewModel {
        return fragment.a(qualifier, LocationQuickPickerViewModel::class, owner, parameters)
    }
}
