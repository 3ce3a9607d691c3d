/*
 * Builds the settings screen's four rows (language, calendar reminder, notification access and
 * calendar access) as LiveData, from stored user settings and permission checks. UI edits go
 * through updateSetting, which rewrites a row's display string. saveLanguage and
 * saveCalendarReminder then map that display string back to the raw value for UserSettingsStorage,
 * by index across parallel resource arrays. loadInitialState must run before updateSetting or
 * either save method, because those look up rows in a list that starts empty. loadInitialState
 * also fetches the selected gym's brand id and name in a coroutine, and both stay null until it
 * finishes.
 */
package com.weldaza.fma.feature.settings

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import com.weldaza.fma.util.PermissionUtils
import com.weldaza.gethotyoga.R
import kotlinx.coroutines.launch

class SettingsViewModel(
    getSelectedGymInfo: GetSelectedGymInfo,
    sharedPreferencesUserSettingsStorage: UserSettingsStorage
) : ViewModel() {

    private val selectedGymInfoUseCase = getSelectedGymInfo
    private val userSettingsStorage = sharedPreferencesUserSettingsStorage

    /**
     * Starts empty, so every lookup by option in this class finds nothing until loadInitialState
     * has set the four rows.
     */
    private val mutableSettings = MutableLiveData(listOf<SettingViewData>())
    private val settings: LiveData<List<SettingViewData>> = mutableSettings

    /**
     * Set only by getBrandInfo after the launched coroutine completes; getBrandId and getBrandName
     * return null before then.
     */
    private var brandId: Long? = null
    private var brandName: String? = null

    /**
     * Public Methods
     */

    fun getBrandId(): Long? = brandId

    fun getBrandName(): String? = brandName

    // Maps the selected language display string back to its language key.
    fun getSelectedLanguageName(context: Context): String {
        // The row value must be an entry of language_strings. Its index there picks the
        // language_items entry, so the two arrays must keep the same order.
        val selectedLanguageString = settings.value?.firstOrNull {
            it.option == SettingOption.LANGUAGE
        }?.value
        val languageNames = context.resources.getStringArray(R.array.language_items).toList()
        val languageStrings = getLanguageStrings(context)
        return languageNames[languageStrings.indexOf(selectedLanguageString)]
    }

    fun getLanguageStrings(context: Context): List<String> {
        return context.resources.getStringArray(R.array.language_strings).toList()
    }

    /**
     * Order matters: loadInitialState takes index 0 for a granted permission and index 1
     * otherwise.
     */
    fun getAccessOptions(context: Context): List<String> {
        return listOf(
            context.resources.getString(PermissionAccessType.ALLOWED.labelRes),
            context.resources.getString(PermissionAccessType.NOT_ALLOWED.labelRes)
        )
    }

    fun getCalendarReminderOptions(context: Context): List<String?> {
        val calendarReminderOptions =
            context.resources?.getStringArray(R.array.settings_calendar_reminder)
        // Has the same length as the resource array, so an empty array yields an empty list. Slot
        // 0 always gets the none label, never a formatted entry. For example, three entries give
        // the none label followed by two minute labels built from entries 1 and 2.
        val calendarReminders = arrayOfNulls<String>(calendarReminderOptions?.size ?: 0)
        if (calendarReminders.isNotEmpty()) {
            calendarReminders[0] =
                context.resources?.getString(R.string.preference_calendar_reminder_none)
            calendarReminderOptions?.let {
                for (index in 1 until calendarReminderOptions.size) {
                    val option = calendarReminderOptions[index]
                    calendarReminders[index] = context.resources?.getString(
                        R.string.preference_calendar_reminder_min,
                        option
                    )
                }
            }
        }
        return calendarReminders.toList()
    }

    fun getSettings(): LiveData<List<SettingViewData>> = settings

    fun loadInitialState(context: Context) {
        val languageLabel = getLanguageLabel(context)
        val calendarReminderLabel = getCalendarReminderLabel(context)
        // Rows hold display strings, not raw values; a null label becomes an empty string.
        val initialSettings = listOf(
            SettingViewData(
                SettingType.GENERAL, SettingOption.LANGUAGE, languageLabel ?: ""
            ),
            SettingViewData(
                SettingType.GENERAL, SettingOption.CALENDAR_REMINDER, calendarReminderLabel ?: ""
            ),
            SettingViewData(
                SettingType.PERMISSIONS,
                SettingOption.NOTIFICATIONS,
                getAccessOptions(context)[if (PermissionUtils.permissionsHelper.isNotificationAllowed(
                        context
                    )
                    ) 0 else 1]
            ),
            SettingViewData(
                SettingType.PERMISSIONS,
                SettingOption.ACCESS_TO_CALENDAR,
                getAccessOptions(context)[if (PermissionUtils.permissionsHelper.isCalendarAllowed(
                        context
                    )
                    ) 0 else 1]
            )
        )
        // setValue must run on the main thread, and observers get the rows at once, before the
        // brand info arrives.
        mutableSettings.value = initialSettings
        viewModelScope.launch {
            getBrandInfo()
        }
    }

    fun saveCalendarReminder(context: Context) {
        val calendarReminderString = settings.value?.firstOrNull {
            it.option == SettingOption.CALENDAR_REMINDER
        }?.value
        // Built labels and raw array entries share indices, so the row label's position selects
        // the raw entry to store. The label must be one of the built options, or the index is -1
        // and the lookup below throws.
        val numbersAsInts = getCalendarReminderOptions(context)
        val calendarReminderValues =
            context.resources.getStringArray(R.array.settings_calendar_reminder).toList()
        val index = numbersAsInts.indexOf(calendarReminderString)

        val calendarReminderValue = calendarReminderValues[index]
        userSettingsStorage.setCalendarReminder(calendarReminderValue)
    }

    fun saveLanguage(context: Context) {
        // Stores the language_items entry, which is the form getLanguageLabel searches for on the
        // next load.
        val currentLanguageString = getSelectedLanguageName(context)
        userSettingsStorage.setLanguage(currentLanguageString)
    }

    fun updateSetting(option: SettingOption, newValue: String) {
        // Changes the matching row object in place and reposts the same list instance. postValue
        // hands delivery to the main thread, so callers may be on any thread. The option must
        // already be in the list.
        val mutableSettingsLiveData = mutableSettings.value ?: listOf<SettingViewData>()
        val index = mutableSettingsLiveData.indexOfFirst { it.option == option }
        mutableSettingsLiveData[index].value = newValue
        mutableSettings.postValue(mutableSettingsLiveData)
    }

    /**
     * Private Methods
     */

    private suspend fun getBrandInfo() {
        val locationInfo = selectedGymInfoUseCase.asSuspending()

        brandName = locationInfo.contactInfo.businessName
        brandId = locationInfo.siteId
    }

    private fun getCalendarReminderLabel(context: Context): String? {
        val calendarReminder = userSettingsStorage.getCalendarReminder()
        // Zero shows the none label; any other number is formatted into the minutes label.
        if (calendarReminder == 0) {
            return context.resources?.getString(R.string.preference_calendar_reminder_none)
        }
        return context.resources?.getString(
            R.string.preference_calendar_reminder_min,
            calendarReminder.toString()
        )
    }

    // Maps the stored language key to its display string.
    private fun getLanguageLabel(context: Context): String? {
        val languageLabels = context.resources.getStringArray(R.array.language_items).toList()
        // Reverse of getSelectedLanguageName: the stored value's position in language_items picks
        // the language_strings entry shown in the row.
        val languageIndex = languageLabels.indexOfFirst { it == userSettingsStorage.getLanguage() }
        return context.resources.getStringArray(R.array.language_strings)[languageIndex]
    }
}
