/*
 * Caches favourite location ids as single-column rows, wrapping each Long in a
 * CachedFavoriteLocation before a batch insert, and deletes them by id.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import com.weldaza.fma.core.data.cache.entities.CachedFavoriteLocation

@Dao
abstract class FavoriteWapLocationIdDao : BaseDao<CachedFavoriteLocation>() {

    private val tableName = "favorite_wap_location_id"

    suspend fun insertFavorites(ids: List<Long>) {
        val entities = ids.map { CachedFavoriteLocation(it) }
        insertAll(entities)
    }

    @Query("SELECT * FROM favorite_wap_location_id")
    abstract suspend fun getFavorites(): List<CachedFavoriteLocation>

    /**
     * Deleting an id that has no row changes nothing.
     */
    @Query("DELETE FROM favorite_wap_location_id WHERE wap_location_id=:id")
    abstract suspend fun deleteFavorite(id: Long)

    companion object
}
