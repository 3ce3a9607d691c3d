/*
 * Renders the settings screen in Compose. It observes the settings list from the fragment's
 * settingsViewModel and shows it through SettingsLayout and SettingsContentView. Four remembered
 * boolean flags each decide whether one dialog is composed: the language picker, the calendar
 * reminder picker, the calendar access dialog or the notifications dialog. The setting click
 * handler is given all four flags. A picker selection is first recorded with updateSetting and
 * then persisted with the matching save call.
 */
package com.weldaza.fma.feature.settings

import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import com.weldaza.fma.core.compose.RadioButtonPickerDialog
import com.weldaza.fma.core.compose.StringListViewModel
import com.weldaza.fma.core.compose.SystemSettingDialog
import com.weldaza.fma.core.compose.VisibilityState
import com.weldaza.fma.util.NavigationActivityHelper
import com.weldaza.fma.util.PermissionUtils
import com.weldaza.gethotyoga.R
import app.locale.toLocale
import androidx.navigation.fragment.findNavController
import com.weldaza.fma.feature.common.navigation.NavigationHelper
import java.util.Locale

// Content of the settings screen together with its picker and system setting dialogs.
@Composable
internal fun SettingsScreen(fragment: SettingsFragment, view: ComposeView) {
    val scaffoldState = rememberScaffoldState()
    // Remembered flags survive recomposition but are reset to false when this screen leaves the
    // composition.
    val shouldShowLanguageDialog = remember { mutableStateOf(false) }
    val shouldShowCalendarReminderDialog = remember { mutableStateOf(false) }
    val shouldShowAccessToCalendarSystemDialog =
        remember { mutableStateOf(false) }
    val shouldShowEnableNotificationsSystemDialog =
        remember { mutableStateOf(false) }

    // This is null until the LiveData delivers its first value, which is why the readers below
    // fall back to an empty string or an empty list.
    val list = fragment.settingsViewModel.getSettings()
        .observeAsState()

    // The effect is keyed on the store event flow instance, so the block restarts only if that
    // flow object changes, and it is cancelled when this screen leaves the composition.
    LaunchedEffect(
        fragment.notificationsViewModel.storeEventFlow,
        block = SettingsFragmentOnCreateViewClosure2x1x1x1(fragment)
    )

    if (shouldShowLanguageDialog.value) {
        RadioButtonPickerDialog(
            title = stringResource(R.string.choose_language),
            state = StringListViewModel().apply {
                // A new StringListViewModel is built on each recomposition while the dialog is
                // open. Its query preselects the stored LANGUAGE value, or an empty string if the
                // list has not loaded or has no such entry.
                items = fragment.settingsViewModel.getLanguageStrings(view.context)
                query = list.value?.firstOrNull {
                        it.option == SettingOption.LANGUAGE
                    }?.value
                        ?: ""
            },
            onItemSelected = { item ->
                shouldShowLanguageDialog.value = false
                fragment.settingsViewModel.run {
                    // Order matters here: the choice is recorded before saveLanguage persists it
                    // and before getSelectedLanguageName is read to set the JVM default Locale.
                    updateSetting(SettingOption.LANGUAGE, item)
                    saveLanguage(view.context)
                    Locale.setDefault(
                        getSelectedLanguageName(view.context).toLocale()
                    )
                    // activity is null once the fragment is detached, and in that case no activity
                    // is started.
                    fragment.activity?.apply {
                        NavigationActivityHelper.startBottomNavigationActivity(
                            this
                        )
                    }
                }
            },
            onDismiss = remember(shouldShowLanguageDialog) {
                { shouldShowLanguageDialog.value = false }
            }
        )
    }

    if (shouldShowCalendarReminderDialog.value) {
        RadioButtonPickerDialog(
            title = stringResource(R.string.choose_reminder),
            state = StringListViewModel().apply {
                // filterNotNull drops null options, so the picker only receives strings. The query
                // preselects the stored CALENDAR_REMINDER value in the same way as the language
                // picker.
                items = fragment.settingsViewModel.getCalendarReminderOptions(view.context).filterNotNull()
                query = list.value?.firstOrNull {
                        it.option == SettingOption.CALENDAR_REMINDER
                    }?.value
                        ?: ""
            },
            onItemSelected = { item ->
                shouldShowCalendarReminderDialog.value = false
                fragment.settingsViewModel.run {
                    // Unlike the language choice, the reminder choice is only recorded and saved,
                    // with no locale change or activity start.
                    updateSetting(SettingOption.CALENDAR_REMINDER, item)
                    saveCalendarReminder(view.context)
                }
            },
            onDismiss = remember(shouldShowCalendarReminderDialog) {
                { shouldShowCalendarReminderDialog.value = false }
            }
        )
    }

    if (shouldShowAccessToCalendarSystemDialog.value) {
        // Access is checked with PermissionUtils each time this dialog is composed. The
        // VisibilityState is shown at once because the flag already controls whether the dialog is
        // composed at all.
        SystemSettingDialog(
            option = SettingOption.ACCESS_TO_CALENDAR,
            permission =
            if (PermissionUtils.hasCalendarAccess(view.context)) {
                PermissionAccessType.ALLOWED
            } else {
                PermissionAccessType.NOT_ALLOWED
            },
            state = VisibilityState().apply {
                show()
            },
            onSettingClick = {
                shouldShowAccessToCalendarSystemDialog.value = false
                view.context.openAppDetailsSettings()
            },
            onDismiss = remember(shouldShowAccessToCalendarSystemDialog) {
                // The dismiss handler is remembered with the flag's state object as key, so the
                // same handler instance is reused across recompositions. The notifications dialog
                // below does the same.
                SettingsFragmentOnCreateViewClosure2x1x1x10x1(shouldShowAccessToCalendarSystemDialog)
            }
        )
    }

    if (shouldShowEnableNotificationsSystemDialog.value) {
        SystemSettingDialog(
            option = SettingOption.NOTIFICATIONS,
            permission =
            if (PermissionUtils.hasNotificationAccess(view.context)) {
                PermissionAccessType.ALLOWED
            } else {
                PermissionAccessType.NOT_ALLOWED
            },
            state = VisibilityState().apply {
                show()
            },
            onSettingClick = SettingsFragmentOnCreateViewClosure2x1x1x12(
                shouldShowEnableNotificationsSystemDialog,
                view
            ),
            onDismiss = remember(shouldShowEnableNotificationsSystemDialog) {
                SettingsFragmentOnCreateViewClosure2x1x1x13x1(shouldShowEnableNotificationsSystemDialog)
            }
        )
    }

    SettingsLayout(scaffoldState, toolbar = {
        SettingsToolbar {
            // requireActivity throws if the fragment is no longer attached when the up button is
            // pressed.
            NavigationHelper.navigateUp(
                fragment.findNavController(),
                fragment.requireActivity()
            )
        }
    }) {
        // An empty list is shown until the settings arrive.
        SettingsContentView(
            listOfSettings = list.value ?: emptyList(),
            brandName = stringResource(R.string.bma_app_name),
            versionName = "7.6.2",
            versionCode = "760200",
            onSettingClick = SettingsFragmentOnCreateViewClosure2x1x1x15x1(
                shouldShowLanguageDialog,
                shouldShowCalendarReminderDialog,
                fragment,
                shouldShowEnableNotificationsSystemDialog,
                view,
                shouldShowAccessToCalendarSystemDialog
            ),
            onLorrenorPrivacyPolicy = SettingsFragmentOnCreateViewClosure2x1x1x15x2(fragment),
            onBrandPrivacyPolicy = SettingsFragmentOnCreateViewClosure2x1x1x15x3(fragment)
        )
    }
}
