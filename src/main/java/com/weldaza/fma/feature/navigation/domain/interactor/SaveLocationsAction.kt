/*
 * Stores a list of locations in the LocationCache that LoadLocationsAction reads from.
 */
package com.weldaza.fma.feature.navigation.domain.interactor

import androidx.compose.runtime.internal.StabilityInferred
import app.remote.LocationCache
import com.weldaza.fma.core.domain.UnaryFunction
import com.weldaza.fma.core.domain.WapLocationEntity

@StabilityInferred(parameters = 0)
class SaveLocationsAction(
    private val dataSource: LocationCache
) : UnaryFunction<List<WapLocationEntity>?, Unit> {
    override fun invoke(param: List<WapLocationEntity>?) {
        // A null list is skipped and the cache is left as it was, while an empty list is still
        // passed to setLocations.
        param?.let(dataSource::setLocations)
    }
}
