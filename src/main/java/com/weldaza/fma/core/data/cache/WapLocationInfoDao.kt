/*
 * Declares Room queries for one gym's cached details in table `wap_location_info`. It saves a
 * domain object by storing its mapped remote form as JSON text next to its ids.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import app.mapper2.LocationMapper2
import com.google.gson.Gson
import com.weldaza.fma.core.data.cache.entities.CachedLocationInfoEntity
import com.weldaza.fma.core.domain.WapLocationInfoEntity
import kotlinx.coroutines.flow.Flow

/** Details of one gym (table `wap_location_info`), kept whole as JSON. */
@Dao
abstract class WapLocationInfoDao : BaseDao<CachedLocationInfoEntity>() {

    @Query("SELECT * FROM wap_location_info WHERE gym_id = :gymId LIMIT 1")
    abstract fun observeLocationInfo(gymId: Int): Flow<CachedLocationInfoEntity?>

    @Query("SELECT * FROM wap_location_info WHERE gym_id = :gymId LIMIT 1")
    abstract suspend fun getLocationInfo(gymId: Int): CachedLocationInfoEntity?

    suspend fun saveLocationInfo(info: WapLocationInfoEntity) {
        // info.id becomes the row's gym_id, the key that both queries above match on.
        upsert(CachedLocationInfoEntity(info.id, info.siteId, info.locationId, Gson().toJson(LocationMapper2.toRemote(info))))
    }
}
