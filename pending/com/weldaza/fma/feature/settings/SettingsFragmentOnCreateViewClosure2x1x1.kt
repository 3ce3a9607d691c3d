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
import app.locale.LocaleUtils
import java.util.Locale

// Content of the settings screen together with its picker and system setting dialogs.
internal class SettingsFragmentOnCreateViewClosure2x1x1(
    private val fragment: SettingsFragment,
    private val view: ComposeView
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val scaffoldState = rememberScaffoldState()
        val shouldShowLanguageDialog = remember { mutableStateOf(false) }
        val shouldShowCalendarReminderDialog = remember { mutableStateOf(false) }
        val shouldShowAccessToCalendarSystemDialog =
            remember { mutableStateOf(false) }
        val shouldShowEnableNotificationsSystemDialog =
            remember { mutableStateOf(false) }

        val list = fragment.settingsViewModel.getSettings()
            .observeAsState()

        LaunchedEffect(
            fragment.notificationsViewModel.getStoreEvents(),
            block = SettingsFragmentOnCreateViewClosure2x1x1x1(fragment)
        )

        if (shouldShowLanguageDialog.value) {
            RadioButtonPickerDialog(
                title = stringResource(R.string.choose_language),
                viewModel = StringListViewModel().apply {
                    clear()
                    setItems(fragment.settingsViewModel.getLanguageStrings(view.context))
                    setQuery(
                        value = list.value?.firstOrNull {
                            it.option() == SettingOption.LANGUAGE
                        }?.value()
                            ?: ""
                    )
                },
                onItemSelected = { item ->
                    shouldShowLanguageDialog.value = false
                    fragment.settingsViewModel.run {
                        updateSetting(SettingOption.LANGUAGE, item)
                        saveLanguage(view.context)
                        Locale.setDefault(
                            LocaleUtils.toLocale(
                                getSelectedLanguageName(view.context)
                            )
                        )
                        fragment.activity?.apply {
                            NavigationActivityHelper.startBottomNavigationActivityWithDefaults(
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
                viewModel = StringListViewModel().apply {
                    clear()
                    setItems(fragment.settingsViewModel.getCalendarReminderOptions(view.context))
                    setQuery(
                        value = list.value?.firstOrNull {
                            it.option() == SettingOption.CALENDAR_REMINDER
                        }?.value()
                            ?: ""
                    )
                },
                onItemSelected = { item ->
                    shouldShowCalendarReminderDialog.value = false
                    fragment.settingsViewModel.run {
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
            SystemSettingDialog(
                option = SettingOption.ACCESS_TO_CALENDAR,
                accessType =
                if (PermissionUtils.hasCalendarAccess(view.context)) {
                    PermissionAccessType.ALLOWED
                } else {
                    PermissionAccessType.NOT_ALLOWED
                },
                visibility = VisibilityState().apply {
                    show()
                },
                onGotoSystemSettings = {
                    shouldShowAccessToCalendarSystemDialog.value = false
                    view.context.openAppDetailsSettings()
                },
                onDismiss = remember(shouldShowAccessToCalendarSystemDialog) {
                    SettingsFragmentOnCreateViewClosure2x1x1x10x1(shouldShowAccessToCalendarSystemDialog)
                }
            )
        }

        if (shouldShowEnableNotificationsSystemDialog.value) {
            SystemSettingDialog(
                option = SettingOption.NOTIFICATIONS,
                accessType =
                if (PermissionUtils.hasNotificationAccess(view.context)) {
                    PermissionAccessType.ALLOWED
                } else {
                    PermissionAccessType.NOT_ALLOWED
                },
                visibility = VisibilityState().apply {
                    show()
                },
                onGotoSystemSettings = SettingsFragmentOnCreateViewClosure2x1x1x12(
                    shouldShowEnableNotificationsSystemDialog,
                    view
                ),
                onDismiss = remember(shouldShowEnableNotificationsSystemDialog) {
                    SettingsFragmentOnCreateViewClosure2x1x1x13x1(shouldShowEnableNotificationsSystemDialog)
                }
            )
        }

        settingsLayout(scaffoldState, content = SettingsFragmentOnCreateViewClosure2x1x1x14(fragment)) {
            settingsContentView(
                list = list.value ?: emptyList(),
                appName = stringResource(R.string.bma_app_name),
                appVersion = "7.6.2",
                appBuildVersion = "760200",
                onSettingsSelected = SettingsFragmentOnCreateViewClosure2x1x1x15x1(
                    shouldShowLanguageDialog,
                    shouldShowCalendarReminderDialog,
                    fragment,
                    shouldShowEnableNotificationsSystemDialog,
                    view,
                    shouldShowAccessToCalendarSystemDialog
                ),
                onEditOrcaAccount = SettingsFragmentOnCreateViewClosure2x1x1x15x2(fragment),
                onLogout = SettingsFragmentOnCreateViewClosure2x1x1x15x3(fragment)
            )
        }
    }
}
