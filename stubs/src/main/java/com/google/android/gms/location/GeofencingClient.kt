// Stand-in for com.google.android.gms.location.GeofencingClient (Play services location). This host has no
// location service: the client records what is registered (the geofences and the intent a transition sends),
// and [registered] lets the device side (a test) see them and send a transition's intent.
package com.google.android.gms.location

import android.app.PendingIntent
import android.content.Context
import com.google.android.gms.tasks.Task

class GeofencingClient internal constructor(@Suppress("unused") private val context: Context) {

    /** A registered geofence and the intent sent when the device enters it. */
    data class Registration(val geofence: Geofence, val pendingIntent: PendingIntent)

    fun addGeofences(request: GeofencingRequest, pendingIntent: PendingIntent): Task<Void?> {
        synchronized(registrations) {
            request.geofences.forEach { geofence ->
                registrations.removeAll { it.geofence.requestId == geofence.requestId }
                registrations.add(Registration(geofence, pendingIntent))
            }
        }
        return Task.succeeded(null)
    }

    companion object {
        private val registrations = mutableListOf<Registration>()

        /** The geofences registered on this device. */
        @JvmStatic
        fun registered(): List<Registration> = synchronized(registrations) { registrations.toList() }

        /** Forgets every registration (a fresh device). */
        @JvmStatic
        fun reset() = synchronized(registrations) { registrations.clear() }
    }
}
