package com.weldaza.fma.feature.settings

import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController
import com.weldaza.fma.feature.common.navigation.NavigationHelper

class SettingsFragmentOnCreateViewClosure2x1x1x14(private val fragment: SettingsFragment) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        settingsToolbar {
            NavigationHelper.navigateUp(
                fragment.findNavController(),
                fragment.requireActivity()
            )
        }
    }
}
