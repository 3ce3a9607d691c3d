/*
 * Answers whether the location, notification and calendar permissions are granted, all through
 * checkSelfPermission in isGranted. Several members are other names for the same checks and simply
 * delegate to them. The nested object groups the calendar and location permission names that
 * callers request.
 */
package com.weldaza.fma.util

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

object PermissionUtils {

    /**
     * Either fine or coarse location is enough to return true.
     */
    @JvmStatic
    fun hasLocationPermission(context: Context): Boolean =
        isGranted(context, Manifest.permission.ACCESS_FINE_LOCATION) ||
            isGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION)

    /**
     * From Android 13, notifications need the POST_NOTIFICATIONS runtime permission. Earlier
     * versions have no such permission, so the app's notification setting decides instead.
     */
    @JvmStatic
    fun hasNotificationPermission(context: Context): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            isGranted(context, Manifest.permission.POST_NOTIFICATIONS)
        } else {
            // A missing NotificationManager counts as not allowed, because null == true is false.
            context.getSystemService(NotificationManager::class.java)?.areNotificationsEnabled() == true
        }

    /** The settings screen reads its permission rows through here. */
    val permissionsHelper get() = this

    fun isNotificationAllowed(context: Context): Boolean = hasNotificationPermission(context)

    fun isCalendarAllowed(context: Context): Boolean = CalendarPermissionsHelper.hasCalendarAccess(context)

    fun hasNotificationAccess(context: Context): Boolean = hasNotificationPermission(context)

    fun hasCalendarAccess(context: Context): Boolean = CalendarPermissionsHelper.hasCalendarAccess(context)

    @JvmField
    val calendarPermissions = CalendarPermissionsHelper

    object CalendarPermissionsHelper {
        fun permissions(): Set<String> = setOf(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)

        /**
         * Both calendar read and write must be granted; if either is missing, the result is false.
         */
        fun hasCalendarAccess(context: Context): Boolean = permissions().all { isGranted(context, it) }

        fun hasCalendarPermission(context: Context): Boolean = hasCalendarAccess(context)

        val calendarPermissions: Array<String> get() = permissions().toTypedArray()

        /** The permission whose rationale the member is shown before being asked again. */
        val calendarRationalePermission: String get() = Manifest.permission.WRITE_CALENDAR

        fun hasLocationPermission(context: Context): Boolean = PermissionUtils.hasLocationPermission(context)

        val locationPermission: String get() = Manifest.permission.ACCESS_FINE_LOCATION
    }

    /**
     * Checks the permission against this app's own grants.
     */
    private fun isGranted(context: Context, permission: String): Boolean =
        context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
}
