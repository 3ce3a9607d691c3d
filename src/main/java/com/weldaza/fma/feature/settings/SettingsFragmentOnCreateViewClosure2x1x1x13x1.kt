/*
 * Dismisses the enable-notifications dialog without opening any settings, which triggers
 * recomposition through its MutableState.
 */
package com.weldaza.fma.feature.settings

import androidx.compose.runtime.MutableState

class SettingsFragmentOnCreateViewClosure2x1x1x13x1(private val shouldShowEnableNotificationsSystemDialog: MutableState<Boolean>) :
    () -> Unit {

    override fun invoke() {
        shouldShowEnableNotificationsSystemDialog.value = false
    }
}
