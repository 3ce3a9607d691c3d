/*
 * Runs one multi-location class fetch through [location]. It reads the cached studio list and
 * fetches classes for each studio, passing the selected user id when there is one. It then builds
 * a single response from the studios, their ids and the fetched classes.
 */
package com.weldaza.fma.feature.book.classes.domain.interactor.param

import app.errors.AppError
import kotlinx.coroutines.CoroutineScope

internal class GetClassesMultiLocationFetchClassesClosure2(
    private val param: GetClassesParam?,
    private val location: GetClassesMultiLocation,
) : suspend (CoroutineScope) -> AppError {

    override suspend fun invoke(scope: CoroutineScope): AppError {
        // A null param fails here, before any cache read or fetch starts.
        val param =  param ?: throw IllegalArgumentException("Missing param")
        val identityUserId =
            location.getSelectedIdentityUserId()?.value
        val locationCache = location.locationCache
        val locations = locationCache.getCachedLocations()
        val classesByLocation = location.fetchClassesByLocation(
            param = param,
            identityUserId = identityUserId,
            locations = locations
        )
        val locationIds = location.getLocationIds(locations)
        // A null response is also raised as IllegalArgumentException, with the same message as a
        // missing param.
        return location.buildResponse(locations, locationIds, classesByLocation)
            ?: throw IllegalArgumentException("Missing param")
    }
}
