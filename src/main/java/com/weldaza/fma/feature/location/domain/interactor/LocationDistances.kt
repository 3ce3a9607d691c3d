package com.weldaza.fma.feature.location.domain.interactor

import com.weldaza.fma.core.domain.WapLocationEntity
import com.weldaza.fma.util.LocaleUtils
import java.util.Locale

/** Distances in metres to studios, keyed by studio id. */
class LocationDistances(val distances: Map<Long, Double>) {

    fun distanceTo(location: WapLocationEntity): Double? = distances[location.entityId]

    /** The distance to [location] in the locale's unit (km or mi), one decimal, with the unit if asked. */
    fun formatDistance(location: WapLocationEntity, withUnit: Boolean = true, locale: Locale = Locale.getDefault()): String? =
        distanceTo(location)?.let { format(it, withUnit, locale) }

    companion object {
        private const val METRES_PER_KILOMETRE = 1000.0
        private const val METRES_PER_MILE = 1609.344

        fun format(metres: Double, withUnit: Boolean = false, locale: Locale = Locale.getDefault()): String {
            val metric = LocaleUtils.usesMetricSystem(locale)
            val value = String.format(locale, "%.1f", metres / if (metric) METRES_PER_KILOMETRE else METRES_PER_MILE)
            return if (withUnit) "$value ${if (metric) "km" else "mi"}" else value
        }
    }
}
