/*
 * Maps a class entity to a gym-selection parameter by finding the entity's location among the
 * cached locations.
 */
package com.weldaza.fma.feature.navigation.domain.interactor

import com.weldaza.fma.core.domain.ClassEntity
import app.mapper2.LocationMatcher
import app.remote.EntityUploader
import app.remote.LocationCache
import app.request.SelectGymParam

class ClassEntityGymParamMapper(
    private val locationRepository: LocationCache
) : EntityUploader<ClassEntity> {

    override suspend fun upsert(entity: ClassEntity): SelectGymParam {
        val listLocations = locationRepository.getCachedLocations()

        // Throws NoSuchElementException if no cached location matches; when several match, the
        // earliest in list order wins.
        val gym = listLocations.first { LocationMatcher.matches(it, entity.location) }
        return SelectGymParam(gym.entityId)
    }
}
