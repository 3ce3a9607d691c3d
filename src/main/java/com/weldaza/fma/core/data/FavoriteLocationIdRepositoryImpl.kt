/*
 * Implements SelectedIdStore by passing each call straight to a FavoriteWapLocationIdDao, so the
 * ids are added to, read from and removed from that cache.
 */
package com.weldaza.fma.core.data

import app.remote.SelectedIdStore
import com.weldaza.fma.core.data.cache.FavoriteWapLocationIdDao

class FavoriteLocationIdRepositoryImpl(
    private val cachedFavoriteLocationService: FavoriteWapLocationIdDao
) : SelectedIdStore {

    override suspend fun addIds(ids: List<Long>) =
        cachedFavoriteLocationService.insertFavorites(ids)

    /**
     * Takes the id out of each entry that getFavorites returns, keeping their order.
     */
    override suspend fun getIds(): List<Long> =
        cachedFavoriteLocationService.getFavorites().map { favoriteId ->
            favoriteId.id
        }

    override suspend fun removeId(id: Long) =
        cachedFavoriteLocationService.deleteFavorite(id)
}
