// Stand-in for com.google.android.gms.location.Geofence (Play services location): a circular region around a
// point, named by its request id, with the transitions it reports.
package com.google.android.gms.location

/**
 * Holds a circular geofence's values as given.
 */
class Geofence private constructor(
    val requestId: String,
    val latitude: Double,
    val longitude: Double,
    val radius: Float,
    val expirationDuration: Long,
    val transitionTypes: Int,
) {
    class Builder {
        private var requestId = ""
        private var latitude = 0.0
        private var longitude = 0.0
        private var radius = 0f
        private var expirationDuration = NEVER_EXPIRE
        private var transitionTypes = 0

        fun setRequestId(requestId: String) = apply { this.requestId = requestId }

        fun setCircularRegion(latitude: Double, longitude: Double, radius: Float) = apply {
            this.latitude = latitude
            this.longitude = longitude
            this.radius = radius
        }

        fun setExpirationDuration(durationMillis: Long) = apply { expirationDuration = durationMillis }

        fun setTransitionTypes(transitionTypes: Int) = apply { this.transitionTypes = transitionTypes }

        /**
         * Builds without checks; Play services throws when the id, region or transitions are
         * unset.
         */
        fun build() = Geofence(requestId, latitude, longitude, radius, expirationDuration, transitionTypes)
    }

    companion object {
        const val GEOFENCE_TRANSITION_ENTER = 1
        const val NEVER_EXPIRE = -1L
    }
}
