package com.weldaza.fma.feature.settings

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.weldaza.fma.feature.notifications.presentation.NotificationsViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import qualifier.KoinQualifier
import viewmodel.ViewModelFactoryHolder

class SettingsFragmentSpecialInlinedSharedViewModelDefaultClosure2 constructor(
    private val fragment: Fragment,
    private val qualifier: KoinQualifier?,
    private val owner: () -> ViewModelFactoryHolder,
    private val parameters: (() -> Any?)?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        return fragment.getSharedViewModel(
            qualifier,
            NotificationsViewModel::class,
            owner,
            parameters
        )
    }
}
