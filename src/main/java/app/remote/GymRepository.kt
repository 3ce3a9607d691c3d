/*
 * Streams a user's gyms as home entities for a gym ID and a required cache strategy, and offers a
 * non-suspending call to clear the stored gyms.
 */
package app.remote

import com.weldaza.fma.core.domain.HomeEntity
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import kotlinx.coroutines.flow.Flow

interface GymRepository {
    fun observeUserGyms(
        gymId: Long,
        userId: IdentityUserId,
        source: CacheStrategy
    ): Flow<List<HomeEntity>>

    fun clearGyms()
}
