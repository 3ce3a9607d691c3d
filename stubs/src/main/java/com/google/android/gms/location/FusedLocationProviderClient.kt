// Stand-in for com.google.android.gms.location.FusedLocationProviderClient (Play services location): the
// device's last known location, read from the framework's LocationManager (a test sets it there through
// Robolectric's location manager shadow); null when no provider knows one. Like the real client it refuses
// without a location permission.
package com.google.android.gms.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import com.google.android.gms.tasks.Task

class FusedLocationProviderClient(private val context: Context) {

    val lastLocation: Task<Location?>
        get() {
            val granted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .any { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
            if (!granted) return Task.failed(SecurityException("No location permission"))
            val manager = context.getSystemService(LocationManager::class.java) ?: return Task.succeeded(null)
            val location = PROVIDERS.firstNotNullOfOrNull { provider ->
                runCatching { manager.getLastKnownLocation(provider) }.getOrNull()
            }
            return Task.succeeded(location)
        }

    private companion object {
        val PROVIDERS = listOf(LocationManager.FUSED_PROVIDER, LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
    }
}
