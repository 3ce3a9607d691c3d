package app.remote

import com.weldaza.fma.core.domain.LocationEntity
import kotlinx.coroutines.flow.Flow

interface LocationCache {
    suspend fun getCachedLocations(): List<LocationEntity>

    fun setLocations(locations: List<LocationEntity>)

    fun observeLocations(): Flow<List<LocationEntity>>

    fun clear()
}
