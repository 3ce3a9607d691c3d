package com.weldaza.fma.feature.book

import androidx.fragment.app.Fragment
import com.weldaza.fma.feature.navigation.BottomNavigationViewModel
import org.koin.androidx.viewmodel.ext.android.a
import qualifier.KoinQualifier
import viewmodel.ViewModelFactoryHolder

class BookFragmentSpecialInlinedSharedViewModelDefaultClosure4(
    private val fragment: Fragment,
    private val qualifier: KoinQualifier?,
    private val owner: () -> ViewModelFactoryHolder,
    private val parameters: () -> Any?
) : Function0<BottomNavigationViewModel> {
    override operator fun invoke(): BottomNavigationViewModel {
        return fragment.a(qualifier, BottomNavigationViewModel::class, owner, parameters)
    }
}
