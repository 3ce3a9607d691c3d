package com.weldaza.fma.feature.familyaccounts.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The member state the main screen's tabs share: whether their lists must reload for another member, and whether
 * the schedule should ask for the exact-alarm permission that check-in reminders need (asked until it is granted
 * or the member refuses for good).
 */
class UserViewModel : ViewModel() {
    private val refresh = MutableLiveData(false)
    val refreshState: LiveData<Boolean> = refresh

    private val canScheduleExactAlarms = MutableLiveData(true)
    private val hasDeniedAlarmPermissions = MutableLiveData(false)

    val shouldPromptAlarmPermissions: LiveData<Boolean> = MediatorLiveData(false).apply {
        val update = { _: Boolean? ->
            value = canScheduleExactAlarms.value == false && hasDeniedAlarmPermissions.value != true
        }
        addSource(canScheduleExactAlarms, update)
        addSource(hasDeniedAlarmPermissions, update)
    }

    fun setShouldRefresh(shouldRefresh: Boolean) {
        refresh.value = shouldRefresh
    }

    fun setCanScheduleExactAlarms(canSchedule: Boolean) {
        canScheduleExactAlarms.value = canSchedule
    }

    fun setHasDeniedAlarmPermissions(hasDenied: Boolean) {
        hasDeniedAlarmPermissions.value = hasDenied
    }
}
