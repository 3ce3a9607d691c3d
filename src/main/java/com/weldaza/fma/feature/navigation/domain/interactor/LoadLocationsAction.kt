/*
 * Returns the locations kept in the LocationCache, the same cache that SaveLocationsAction writes
 * to. The parameter is ignored, so every call, null included, reads the cache the same way.
 */
package com.weldaza.fma.feature.navigation.domain.interactor

import androidx.compose.runtime.internal.StabilityInferred
import app.remote.LocationCache
import com.weldaza.fma.core.domain.SuspendInvoker
import com.weldaza.fma.core.domain.WapLocationEntity

@StabilityInferred(parameters = 0)
class LoadLocationsAction(
    private val dataSource: LocationCache
) : SuspendInvoker<Unit, List<WapLocationEntity>> {
    override suspend operator fun invoke(param: Unit?): List<WapLocationEntity> {
        return dataSource.getCachedLocations()
    }
}
