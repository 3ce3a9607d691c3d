/*
 * Routes a tap on a settings option to its action. The action is one of three: setting a dialog's
 * MutableState to true, navigating to the notifications screen, or starting the calendar
 * permission request. On the calendar path, GateKeeper is asked for WRITE_CALENDAR only when every
 * calendar check comes back negative. The fragment's result observer then continues with
 * READ_CALENDAR. Options without a case do nothing.
 */
package com.weldaza.fma.feature.settings

import android.Manifest
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import com.weldaza.fma.core.flags.DevelopmentFlags
import com.weldaza.fma.util.PermissionUtils.CalendarPermissionsHelper
import com.weldaza.gethotyoga.R
import com.mindbodyonline.gatekeeper.GateKeeper

class SettingsFragmentOnCreateViewClosure2x1x1x15x1(
    private val shouldShowLanguageDialog: MutableState<Boolean>,
    private val shouldShowCalendarReminderDialog: MutableState<Boolean>,
    private val fragment: SettingsFragment,
    private val shouldShowEnableNotificationsSystemDialog: MutableState<Boolean>,
    private val composeView: ComposeView,
    private val shouldShowAccessToCalendarSystemDialog: MutableState<Boolean>
    ) : (SettingOption) -> Unit {

    override fun invoke(option: SettingOption) {
        when(option) {
            SettingOption.LANGUAGE -> shouldShowLanguageDialog.value = true
            SettingOption.CALENDAR_REMINDER -> shouldShowCalendarReminderDialog.value = true
            // When the flag is on, notification settings open as an in-app destination. Otherwise
            // a dialog is shown that can lead to the system settings.
            SettingOption.NOTIFICATIONS -> if(DevelopmentFlags.MPNS_NOTIFICATIONS.isEnabled()) {
                fragment.findNavController().navigate(SettingsNavigation.getNotificationsDirections())
            } else {
                shouldShowEnableNotificationsSystemDialog.value = true
            }
            SettingOption.ACCESS_TO_CALENDAR -> {
                val context = composeView.context
                // This is true only when checkPermission returns false for both READ_CALENDAR and
                // WRITE_CALENDAR and hasCalendarAccess also returns false. For example, if the
                // read check is true and the write check is false, the OR is true, so the dialog
                // is shown instead of a request.
                val showPermissionsWithRx = (!(GateKeeper.checkPermission(fragment, Manifest.permission.READ_CALENDAR)
                        || GateKeeper.checkPermission(fragment, Manifest.permission.WRITE_CALENDAR))
                        && (!CalendarPermissionsHelper.hasCalendarAccess(context)))

                if (showPermissionsWithRx) {
                    // The rationale text has the app name inserted into it.
                    val rationale = fragment.getString(
                        R.string.permissions_request_calendar,
                        fragment.getString(R.string.bma_app_name)
                    )
                    // Write is requested first, and the fragment's observer requests read after
                    // write is granted.
                    GateKeeper.requestPermission(
                        fragment,
                        Pair(Manifest.permission.WRITE_CALENDAR, rationale)
                    )
                } else {
                    // Some calendar check already passed, so no new request is made and the system
                    // dialog is shown instead.
                    shouldShowAccessToCalendarSystemDialog.value = true
                }
            }

            else -> {}
        }
    }
}
