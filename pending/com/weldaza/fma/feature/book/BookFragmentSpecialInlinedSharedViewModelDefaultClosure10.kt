package com.weldaza.fma.feature.book

import androidx.fragment.app.Fragment
import com.weldaza.fma.feature.book.classes.BookFilterViewModel
import org.koin.androidx.viewmodel.ext.android.a
import qualifier.KoinQualifier
import viewmodel.ViewModelFactoryHolder

class BookFragmentSpecialInlinedSharedViewModelDefaultClosure10(
    private val fragment: Fragment,
    private val qualifier: KoinQualifier?,
    private val owner: () -> ViewModelFactoryHolder,
    private val parameters: () -> Any?
) : Function0<BookFilterViewModel> {
    override operator fun invoke(): BookFilterViewModel {
        return fragment.a(qualifier, BookFilterViewModel::class, owner, parameters)
    }
}
