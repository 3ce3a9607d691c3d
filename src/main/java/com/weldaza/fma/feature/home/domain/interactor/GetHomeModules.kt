package com.weldaza.fma.feature.home.domain.interactor

import app.remote.CacheStrategy
import app.remote.GymRepository
import com.weldaza.fma.core.domain.HomeEntity
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import com.weldaza.fma.feature.location.domain.interactor.GetGymLocation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * The selected member's home modules at the selected gym; [force] asks the server again rather than answering the
 * modules kept from before. A visitor who is not signed in has none.
 */
class GetHomeModules(
    private val gymRepository: GymRepository,
    private val getGymLocation: GetGymLocation,
    private val getSelectedIdentityUserId: GetSelectedIdentityUserId,
) {
    operator fun invoke(force: Boolean): Flow<List<HomeEntity>> {
        val userId = getSelectedIdentityUserId() ?: return flowOf(emptyList())
        return gymRepository.observeUserGyms(
            getGymLocation.currentId(),
            userId,
            if (force) CacheStrategy.NetworkOnly else CacheStrategy.DefaultCacheControl,
        )
    }
}
