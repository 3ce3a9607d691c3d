package com.weldaza.fma.feature.navigation.domain.interactor

import app.remote.LocationCache

/** Drops the extra locations picked for the schedule, back to the selected studio alone. */
class ClearMultiLocationSelections(private val locationCache: LocationCache) {

    operator fun invoke() = locationCache.clear()
}
