/*
 * Performs a class self check-in for the member acting now and reports refusals as typed
 * exceptions. checkIn runs the location gate first when the development flag is on, then requires
 * a non-empty identity user id, then calls the check-in API. The gate checks permissions before
 * reading the device position and compares its distance from the selected studio with the gym's
 * radius. checkInWindowInMinutes separately reads the selected site's settings.
 */
package com.weldaza.fma.feature.book.domain.interactor

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import app.booking.api.ClassCheckInApi
import checkin.CheckInRequest
import com.weldaza.fma.core.flags.DevelopmentFlags
import com.weldaza.fma.feature.book.domain.interactor.error.CheckLocationException
import com.weldaza.fma.feature.book.domain.interactor.error.LocationPermissionsNotEnabledException
import com.weldaza.fma.feature.book.domain.interactor.error.OutsideCheckInRadiusException
import com.weldaza.fma.feature.book.domain.interactor.error.OutsideSignInWindowException
import com.weldaza.fma.feature.book.domain.interactor.error.PreciseLocationPermissionsNotEnabledException
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings
import app.sitesettings.GetSiteSettingsParam
import com.weldaza.fma.feature.location.util.currentLatLng
import com.weldaza.fma.feature.location.util.distanceBetween
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings

/**
 * Checks the selected member in to a booked class. With location-gated check-in the device must allow
 * precise location and be within the studio's check-in radius (gym setting `radiusStoredGym`, metres).
 */
class SignInClient(
    private val context: Context,
    private val checkInApi: ClassCheckInApi,
    private val getSelectedIdentityUserId: GetSelectedIdentityUserId,
    private val getSelectedLocation: GetSelectedLocation,
    private val getGymSettings: GetGymSettings,
    private val getSiteSettings: GetSiteSettings,
) {
    /** How many minutes before a class of the selected studio's site self check-in opens. */
    suspend fun checkInWindowInMinutes(): Int {
        // Without a selected location the window is 0 minutes and no site settings are requested.
        val siteId = getSelectedLocation.asSuspending()?.siteId ?: return 0
        return getSiteSettings(GetSiteSettingsParam(siteId.toString())).classSelfSignInLookAheadWindowInMinutes
    }

    suspend fun checkIn(request: CheckInRequest) {
        // The gate runs before the user id is read, so a location refusal is thrown ahead of a
        // missing user.
        if (DevelopmentFlags.LOCATION_GATED_CONSUMER_CHECK_IN.isEnabled()) checkLocation()
        val userId = getSelectedIdentityUserId()?.value
        if (userId.isNullOrEmpty()) throw IllegalArgumentException("Missing userId")
        val response = checkInApi.checkIn(request.siteId, userId, request.visitId)
        when {
            response.isSuccessful -> Unit
            // 409 is read as outside the check-in window; any other failure becomes a generic
            // error carrying the code, e.g. "Check in failed (500)".
            response.code() == HTTP_CONFLICT -> throw OutsideSignInWindowException()
            else -> throw IllegalStateException("Check in failed (${response.code()})")
        }
    }

    private suspend fun checkLocation() {
        // Having neither permission counts as location off; having only coarse passes here and
        // then fails the precise check.
        if (!isGranted(Manifest.permission.ACCESS_COARSE_LOCATION) && !isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            throw LocationPermissionsNotEnabledException()
        }
        if (!isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) throw PreciseLocationPermissionsNotEnabledException()
        // A missing device position and a missing selected studio both end in the same
        // CheckLocationException.
        val device = context.currentLatLng() ?: throw CheckLocationException()
        val studio = getSelectedLocation.asSuspending() ?: throw CheckLocationException()
        val distance = distanceBetween(device.latitude, device.longitude, studio.latitude, studio.longitude)
        // Only a distance strictly greater than radiusStoredGym fails; a distance equal to the
        // radius passes.
        if (distance > getGymSettings.asSuspending().radiusStoredGym) throw OutsideCheckInRadiusException()
    }

    private fun isGranted(permission: String) =
        context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

    companion object {
        private const val HTTP_CONFLICT = 409
    }
}
