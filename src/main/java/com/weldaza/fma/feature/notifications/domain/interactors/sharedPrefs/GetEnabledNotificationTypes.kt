/*
 * Reads the two booking notification flags from the preferences file named by the param and
 * returns the keys of those that are on, created before canceled.
 */
package com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs

import android.content.Context
import com.weldaza.fma.core.domain.SuspendInvoker
import com.weldaza.fma.feature.notifications.domain.interactors.model.NotificationType

class GetEnabledNotificationTypes(
    private val context: Context
) : SuspendInvoker<String, List<String>> {

    override suspend fun invoke(param : String?) : List<String> {
        val enabledTypes = mutableListOf<String>()
        // A null param gives an empty list rather than an exception.
        if (param != null) {
            val pref = context.getSharedPreferences(param, Context.MODE_PRIVATE)
            // A flag that was never written counts as enabled because the default is true, so a
            // fresh file yields both keys.
            if (pref.getBoolean(NotificationType.SCHEDULING_CLASS_BOOKING_CREATED.key, true)) {
                enabledTypes.add(NotificationType.SCHEDULING_CLASS_BOOKING_CREATED.key)
            }
            if (pref.getBoolean(NotificationType.SCHEDULING_CLASS_BOOKING_CANCELED.key, true)) {
                enabledTypes.add(NotificationType.SCHEDULING_CLASS_BOOKING_CANCELED.key)
            }
        }
        return enabledTypes
    }
}
