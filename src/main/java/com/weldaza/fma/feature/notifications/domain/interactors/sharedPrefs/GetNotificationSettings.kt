package com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs

import android.content.Context
import app.notifications2.NotificationDataModel
import com.weldaza.fma.core.domain.SuspendInvoker
import com.weldaza.fma.feature.notifications.domain.interactors.model.NotificationType

/**
 * The notification settings of a gym as the preferences screen shows them: the booking kinds from the member's
 * settings file (on until turned off), promotions on while the device is registered for the gym.
 */
class GetNotificationSettings(
    private val getMpnsSharedPrefName: GetMpnsSharedPrefName,
    private val getWapSharedPrefName: GetWapSharedPrefName,
    private val getMobileUserId: GetMobileUserId,
    private val context: Context,
) : SuspendInvoker<Long, List<NotificationDataModel>> {

    override suspend fun invoke(param: Long?): List<NotificationDataModel> {
        val settings = mutableListOf<NotificationDataModel>()
        getMpnsSharedPrefName(param)?.let { name ->
            val pref = context.getSharedPreferences(name, Context.MODE_PRIVATE)
            listOf(NotificationType.SCHEDULING_CLASS_BOOKING_CREATED, NotificationType.SCHEDULING_CLASS_BOOKING_CANCELED)
                .forEach { settings.add(NotificationDataModel(it, pref.getBoolean(it.key, true))) }
        }
        val deviceRegistered = getMobileUserId(getWapSharedPrefName(param)) is MobileUserIdStatus.Available
        settings.add(NotificationDataModel(NotificationType.PROMOTIONS_NEWS, deviceRegistered))
        return settings
    }
}
