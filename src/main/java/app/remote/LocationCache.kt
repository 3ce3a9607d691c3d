/*
 * Holds location entities: set them without suspending, read them once via suspend, observe them
 * as a Flow, or clear them.
 */
package app.remote

import com.weldaza.fma.core.domain.WapLocationEntity
import kotlinx.coroutines.flow.Flow

interface LocationCache {
    suspend fun getCachedLocations(): List<WapLocationEntity>

    fun setLocations(locations: List<WapLocationEntity>)

    fun observeLocations(): Flow<List<WapLocationEntity>>

    fun clear()
}
