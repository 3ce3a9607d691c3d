/*
 * Extension helpers for ClassEntity. One suspending call returns a copy holding a formatted
 * distance to the first cached location that matches the class's location. Two others give the
 * length of a scheduled class time, either as minutes or as short text. The default arguments are
 * resolved from Koin's global context at call time, so Koin must be started unless both arguments
 * are passed in.
 */
@file:JvmName("ClassEntityKt")

package com.weldaza.fma.core.domain

import com.weldaza.fma.feature.authentication.domain.interactor.FeatureFlag
import com.weldaza.fma.feature.location.domain.interactor.DistanceRequest
import com.weldaza.fma.feature.location.domain.interactor.GetDistanceToLocation
import app.time.format.formatElapsedShort
import app.mapper2.LocationMatcher
import org.koin.core.context.GlobalContext
import app.remote.LocationCache
import java.time.temporal.ChronoUnit

/**
 * Fills in the distance to the class's location, if the feature is enabled and the location is known.
 */
suspend fun ClassEntity.appendDistanceToLocation(
    getDistance: GetDistanceToLocation = GlobalContext.get().get(),
    locationRepo: LocationCache = GlobalContext.get().get()
): ClassEntity {
    // With the flag off, the receiver is returned unchanged and keeps any distance it already
    // holds.
    if (!FeatureFlag.invoke()) return this

    val locationInLocale = locationRepo
        .getCachedLocations()
        .firstOrNull { LocationMatcher.matches(it, location) }
        ?.let { matchedLocation ->
            val distance = getDistance.calculateDistances(
                DistanceRequest(
                    locations = listOf(matchedLocation),
                    withUnit = true
                )
            )

            distance.formatDistance(
                location = matchedLocation
            )
        }

    // With no matching location the distance is null, so any distance set earlier is cleared.
    return copy(distanceInLocaleUnits = locationInLocale)
}

fun ClassEntity.getDurationInMinutes(): Long =
    when (dateTime) {
        is ScheduleTime.ClassTimeScheduled -> {
            // Partial minutes are dropped, so 10:00 to 10:59:30 gives 59.
            ChronoUnit.MINUTES.between(
                dateTime.start,
                dateTime.end
            )
        }
        else -> 0L
    }

fun ClassEntity.formatDateRange(contained: Boolean = false) = when (dateTime) {
    is ScheduleTime.ClassTimeScheduled -> {
        val durationText = formatElapsedShort(dateTime.start, dateTime.end)

        if (contained) "($durationText)" else durationText
    }
    else -> ""
}
