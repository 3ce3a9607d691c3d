package com.weldaza.fma.core.data

import app.remote.CacheStrategy
import app.remote.GymRepository
import com.weldaza.fma.core.domain.HomeEntity
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import kotlinx.coroutines.flow.Flow

/**
 * The member's home modules per studio. They are read and kept by the home screen, whose module kinds are not
 * part of the app yet: until they are, nothing is kept (so a booking change has nothing to clear) and observing
 * them fails.
 */
class GymRepositoryImpl : GymRepository {

    override fun observeUserGyms(gymId: Long, userId: IdentityUserId, source: CacheStrategy): Flow<List<HomeEntity>> =
        throw UnsupportedOperationException("The home modules come with the home screen")

    override fun clearGyms() = Unit
}
