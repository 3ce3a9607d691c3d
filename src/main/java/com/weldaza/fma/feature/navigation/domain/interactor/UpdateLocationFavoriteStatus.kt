package com.weldaza.fma.feature.navigation.domain.interactor

import favorite.FavoriteStatusUpdate
import app.remote.SelectedIdStore
import com.weldaza.fma.core.domain.SuspendInvoker
import com.weldaza.fma.core.functional.AppDispatchers
import kotlinx.coroutines.withContext

/**
 * Marks or unmarks one location as a favourite by adding its id to, or removing it from, the
 * selected-id store. The store work runs on the dispatcher supplied by AppDispatchers.
 */
class UpdateLocationFavoriteStatus(
    private val favoriteLocationIdRepository: SelectedIdStore,
    private val dispatcherProvider: AppDispatchers
) : SuspendInvoker<FavoriteStatusUpdate, Unit> {

    override suspend operator fun invoke(param: FavoriteStatusUpdate?) {
        // A null update throws IllegalArgumentException before switching dispatcher.
        if (param == null) throw IllegalArgumentException()
        withContext(dispatcherProvider.dispatcher()) {
            if (param.isFavorite) {
                // The store adds ids in batches, so the single id is wrapped in a one-element
                // list.
                favoriteLocationIdRepository.addIds(listOf(param.locationId))
            } else {
                favoriteLocationIdRepository.removeId(param.locationId)
            }
        }
    }
}
