/*
 * Works in three stages: it gathers the (site, location) pairs of booked classes from a forced
 * fresh read of the home modules, keeps the owner's locations whose pair matches, then registers
 * one enter-only geofence per kept studio with the platform geofencing client. Each studio gets
 * its own broadcast intent, keyed by its entity id. Any early exit answers an empty list.
 */
package com.weldaza.fma.feature.notifications.domain.interactors

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.fetch.FetchLocationsParam
import app.remote.SettingsRepository
import app.usecase.OwnerIdProvider
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import com.weldaza.fma.core.domain.HomeEntity
import com.weldaza.fma.feature.home.domain.interactor.GetHomeModules
import com.weldaza.fma.model.Visit
import com.weldaza.fma.services.AlarmReceiver
import com.weldaza.fma.util.PermissionUtils
import json.JsonHelper
import kotlinx.coroutines.flow.first

/**
 * Registers a geofence around each studio (site and location) where the member has a booked class: entering one sends the
 * geofence alarm (AlarmReceiver), which offers the check-in. Answers the ids of the studios registered.
 */
class RegisterStudioGeofences(
    private val context: Context,
    private val getHomeModules: GetHomeModules,
    private val getOwnerId: OwnerIdProvider<Unit, Int>,
    private val settingsRepository: SettingsRepository,
) {
    @SuppressLint("MissingPermission")
    suspend operator fun invoke(): List<Long> {
        // Without location permission nothing is registered; this check is what the
        // MissingPermission suppression above depends on.
        if (!PermissionUtils.hasLocationPermission(context)) return emptyList()
        val modules = getHomeModules(force = true).first()
        // A next-class module gives one class and an upcoming-classes module gives its list, while
        // other modules add nothing; the set keeps a studio booked several times only once.
        val bookedLocations = modules.flatMap { module ->
            when (module) {
                is HomeEntity.NextClassVisitEntity -> listOf(module.scheduleInstance)
                is HomeEntity.UpcomingClassesEntity -> module.classes
                else -> emptyList()
            }
        }.map { it.classSchedule.siteId to it.classSchedule.locationId }.toSet()
        if (bookedLocations.isEmpty()) return emptyList()

        val studios = settingsRepository.getLocationListSuspend(FetchLocationsParam(ownerId = getOwnerId.invoke().toInt()))
            .filter { (it.siteId to it.locationId) in bookedLocations }
        val client = LocationServices.getGeofencingClient(context)
        studios.forEach { studio ->
            val geofence = Geofence.Builder()
                .setRequestId(studio.entityId.toString())
                .setCircularRegion(studio.latitude, studio.longitude, RADIUS_METERS)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER)
                .build()
            // INITIAL_TRIGGER_ENTER fires at once when the device is already inside the circle at
            // registration.
            val request = GeofencingRequest.Builder()
                .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
                .addGeofences(listOf(geofence))
                .build()
            val alarm = Intent(context, AlarmReceiver::class.java)
                .setAction(AlarmReceiver.ACTION_GEOFENCE)
                .putExtra(AlarmReceiver.EXTRA_VISIT, JsonHelper.toJson(Visit()))
            // The studio's entity id, cut to Int, is the request code, and FLAG_UPDATE_CURRENT
            // lets a later run replace that studio's intent extras instead of adding a second
            // intent.
            val pendingIntent = PendingIntent.getBroadcast(
                context, studio.entityId.toInt(), alarm, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            )
            client.addGeofences(request, pendingIntent)
        }
        return studios.map { it.entityId }
    }

    private companion object {
        /**
         * Radius of each studio's circle, in metres.
         */
        const val RADIUS_METERS = 150f
    }
}
