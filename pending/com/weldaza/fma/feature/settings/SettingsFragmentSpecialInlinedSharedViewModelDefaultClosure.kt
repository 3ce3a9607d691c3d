package com.weldaza.fma.feature.settings

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import viewmodel.ViewModelFactoryHolder

class SettingsFragmentSpecialInlinedSharedViewModelDefaultClosure constructor(
    private val fragment: Fragment
) : () -> ViewModelFactoryHolder {
    override fun invoke(): ViewModelFactoryHolder {
        val owner: FragmentActivity = fragment.requireActivity()
        val requireActivity: FragmentActivity = fragment.requireActivity()
        return ViewModelFactoryHolder.from(owner, requireActivity)
    }
}
