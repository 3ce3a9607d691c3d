/*
 * Dismisses the calendar access dialog by setting its Compose state to false, which triggers
 * recomposition.
 */
package com.weldaza.fma.feature.settings

import androidx.compose.runtime.MutableState

class SettingsFragmentOnCreateViewClosure2x1x1x10x1(private val shouldShowAccessToCalendarSystemDialog: MutableState<Boolean>) :
    () -> Unit {

    override fun invoke() {
        shouldShowAccessToCalendarSystemDialog.value = false
    }
}
