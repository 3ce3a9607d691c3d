package com.weldaza.fma.feature.book

import android.content.ComponentCallbacks
import org.koin.androidx.viewmodel.ext.android.a
import qualifier.KoinQualifier
import viewmodel.ViewModelFactoryHolder

class BookFragmentSpecialInlinedViewModelDefaultClosure2(
    private val callbacks: ComponentCallbacks,
    private val qualifier: KoinQualifier?,
    private val owner: () -> ViewModelFactoryHolder,
    private val parameters: () -> Any?
) : Function0<BookViewModel> {
    override operator fun invoke(): BookViewModel {
        return callbacks.a(qualifier, BookViewModel::class, owner, parameters)
    }
}
