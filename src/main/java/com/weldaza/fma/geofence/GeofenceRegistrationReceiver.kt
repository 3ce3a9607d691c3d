package com.weldaza.fma.geofence

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.weldaza.fma.feature.notifications.domain.interactors.RegisterStudioGeofences
import com.weldaza.fma.feature.notifications.domain.interactors.ScheduleVisitAlarms
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.AppLog
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Receives the request to (re)register the studio geofences that drive check-in reminders: registers one
 * around each studio where the member has a booked class, and sets the check-in reminder and review prompt
 * alarms of those classes (removing those of classes no longer booked). The start asks for it, and so do a booking
 * and a cancellation.
 */
class GeofenceRegistrationReceiver : BroadcastReceiver(), KoinComponent {
    private val registerStudioGeofences: RegisterStudioGeofences by inject()
    private val scheduleVisitAlarms: ScheduleVisitAlarms by inject()

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == ACTION_REGISTER) {
            AppLog.debug("Geofence registration requested")
            val pending = goAsync()
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val registered = runCatching { registerStudioGeofences() }
                    AppLog.debug("Studio geofences registered: ${registered.getOrNull() ?: registered.exceptionOrNull()}")
                    val scheduled = runCatching { scheduleVisitAlarms() }
                    AppLog.debug("Class alarms set: ${scheduled.getOrNull() ?: scheduled.exceptionOrNull()}")
                } finally {
                    pending?.finish()
                }
            }
        }
    }

    companion object {
        const val ACTION_REGISTER = "com.weldaza.gethotyoga.GEOFENCE_REGISTER"

        /** Asks for the registration again (the member's bookings changed: booked or cancelled). */
        @JvmStatic
        fun request(context: Context) {
            context.sendBroadcast(Intent(ACTION_REGISTER).setClass(context, GeofenceRegistrationReceiver::class.java))
        }
    }
}
