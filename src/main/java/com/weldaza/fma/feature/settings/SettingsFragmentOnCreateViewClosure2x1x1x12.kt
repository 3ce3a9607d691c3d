/*
 * Hides the enable-notifications dialog, then calls openNotificationSettings on the ComposeView's
 * context.
 */
package com.weldaza.fma.feature.settings

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ComposeView

class SettingsFragmentOnCreateViewClosure2x1x1x12(
    private val shouldShowEnableNotificationsSystemDialog: MutableState<Boolean>,
    private val view: ComposeView
) : () -> Unit {

    override fun invoke() {
        // The dialog state is cleared first, so the dialog is already hidden even if opening the
        // settings fails.
        shouldShowEnableNotificationsSystemDialog.value = false
        view.context.openNotificationSettings()
    }
}
