/*
 * Caches locations in Room, mapping domain locations to entities on insert. Reads go through raw
 * queries that take a runtime ORDER BY clause and a row limit, returned as a Flow or as a one-shot
 * list.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import app.mapper.toEntity
import com.weldaza.fma.core.data.cache.entities.WapLocationEntity
import com.weldaza.fma.core.domain.WapLocationEntity as WapLocation
import kotlinx.coroutines.flow.Flow

@Dao
abstract class WapLocationDao : BaseDao<WapLocationEntity>() {

    private val tableName = "wap_location"

    fun observeWapLocations(
        orderBy: List<Pair<String, Boolean?>>,
        limit: Int
    ): Flow<List<WapLocationEntity>> {
        // The limit is bound to the ? placeholder while the toOrderBySql output is inlined. For
        // example, a limit of 20 yields at most 20 rows in the requested order.
        return rawObserveWapLocations(
            RawSqlQuery("SELECT * FROM wap_location ${toOrderBySql(orderBy)} LIMIT (?)", arrayOf(limit))
        )
    }

    suspend fun getWapLocations(
        orderBy: List<Pair<String, Boolean?>>,
        limit: Int
    ): List<WapLocationEntity> {
        return rawGetWapLocations(
            RawSqlQuery("SELECT * FROM wap_location ${toOrderBySql(orderBy)} LIMIT (?)", arrayOf(limit))
        )
    }

    suspend fun replaceWapLocations(locations: List<WapLocation>) {
        insertAll(locations.map { it.toEntity() })
    }

    /**
     * observedEntities makes Room run the query again and emit whenever wap_location changes.
     */
    @RawQuery(observedEntities = [WapLocationEntity::class])
    abstract fun rawObserveWapLocations(sql: RawSqlQuery): Flow<List<WapLocationEntity>>

    @RawQuery(observedEntities = [WapLocationEntity::class])
    abstract suspend fun rawGetWapLocations(sql: RawSqlQuery): List<WapLocationEntity>

    @Query("DELETE FROM wap_location")
    abstract suspend fun deleteAllWapLocations()

    companion object
}
