package com.weldaza.fma.feature.book

import androidx.fragment.app.Fragment
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel
import org.koin.androidx.viewmodel.ext.android.a
import qualifier.KoinQualifier
import viewmodel.ViewModelFactoryHolder

class BookFragmentSpecialInlinedSharedViewModelDefaultClosure2(
    private val fragment: Fragment,
    private val qualifier: KoinQualifier?,
    private val owner: () -> ViewModelFactoryHolder,
    private val parameters: () -> Any?
) : Function0<UserViewModel> {
    override operator fun invoke(): UserViewModel {
        return fragment.a(qualifier, UserViewModel::class, owner, parameters)
    }
}
