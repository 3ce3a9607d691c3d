package com.weldaza.fma.geofence

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import logging.AppLog

/**
 * Receives the request to (re)register the studio geofences that drive check-in reminders.
 */
class GeofenceRegistrationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == ACTION_REGISTER) {
            AppLog.debug("Geofence registration requested")
        }
    }

    companion object {
        const val ACTION_REGISTER = "com.weldaza.gethotyoga.GEOFENCE_REGISTER"
    }
}
