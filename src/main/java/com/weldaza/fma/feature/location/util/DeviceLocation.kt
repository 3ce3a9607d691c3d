package com.weldaza.fma.feature.location.util

import android.content.Context
import android.location.Location
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.weldaza.fma.util.PermissionUtils
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** Where the device is, when the member allowed location and the device knows it; null otherwise. */
suspend fun Context.currentLatLng(): LatLng? {
    if (!PermissionUtils.hasLocationPermission(this)) return null
    return suspendCancellableCoroutine { continuation ->
        LocationServices.getFusedLocationProviderClient(this).lastLocation
            .addOnSuccessListener { location -> continuation.resume(location?.let { LatLng(it.latitude, it.longitude) }) }
            .addOnFailureListener { continuation.resume(null) }
    }
}

/** The distance in metres between two points. */
fun distanceBetween(startLatitude: Double, startLongitude: Double, endLatitude: Double, endLongitude: Double): Double {
    val result = FloatArray(1)
    Location.distanceBetween(startLatitude, startLongitude, endLatitude, endLongitude, result)
    return result[0].toDouble()
}
