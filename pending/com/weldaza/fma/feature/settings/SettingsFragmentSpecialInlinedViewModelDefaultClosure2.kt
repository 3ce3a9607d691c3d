package com.weldaza.fma.feature.settings

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import un.KoinQualifier

class SettingsFragmentSpecialInlinedViewModelDefaultClosure2(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: KoinQualifier?,
    private val owner: () -> ViewModelStoreOwner,
    private val parameters: (() -> Any)?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        return org.koin.androidx.viewmodel.ext.android.a_2.a(
            componentCallbacks,
            qualifier,
            SettingsViewModel::class,
            owner,
            parameters
        )
    }
}
