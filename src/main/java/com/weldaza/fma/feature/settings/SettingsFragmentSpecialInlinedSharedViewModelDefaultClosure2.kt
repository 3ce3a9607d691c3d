/*
 * Resolves a NotificationsViewModel through Koin's getSharedViewModel. The stored qualifier, owner
 * provider and parameters are forwarded unchanged, including when they are null. The owner
 * provider decides which ViewModelStore holds the instance.
 */
package com.weldaza.fma.feature.settings

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.weldaza.fma.feature.notifications.presentation.NotificationsViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SettingsFragmentSpecialInlinedSharedViewModelDefaultClosure2 constructor(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelOwner,
    private val parameters: ParametersDefinition?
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
