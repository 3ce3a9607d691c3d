/*
 * Caches service categories per gym in service_categories. replaceAll clears every gym named in
 * the new list and then upserts the list, all inside one transaction. observeCategories builds a
 * raw query with the gym id bound and an ORDER BY produced by BaseDao.toOrderBySql.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import com.weldaza.fma.core.data.cache.entities.BookingCacheEntity
import kotlinx.coroutines.flow.Flow

/** Service categories (and the AutoPay marker) per gym. */
@Dao
abstract class ServiceCategoryDao : BaseDao<BookingCacheEntity>() {

    /** Replaces the categories of every gym in [categories]. */
    @Transaction
    open suspend fun replaceAll(categories: List<@JvmWildcard BookingCacheEntity>) {
        // A gym absent from categories keeps its rows. distinct deletes each gym once, and an
        // empty list changes nothing.
        categories.map { it.gymId }.distinct().forEach { deleteByGymId(it) }
        insertAll(categories)
    }

    /**
     * Example: orderBy [("a", true), ("b", null)] gives "... WHERE gym_id = ? ORDER BY a ASC, b".
     * The column names are pasted into the SQL, not bound.
     */
    fun observeCategories(gymId: Long, orderBy: List<Pair<String, Boolean?>>): Flow<List<BookingCacheEntity>> =
        observeCategories(RawSqlQuery("SELECT * FROM service_categories WHERE gym_id = ? ${toOrderBySql(orderBy)}", arrayOf(gymId)))

    @Query("DELETE FROM service_categories WHERE gym_id = :gymId")
    abstract suspend fun deleteByGymId(gymId: Long)

    @RawQuery(observedEntities = [BookingCacheEntity::class])
    protected abstract fun observeCategories(sqliteQuery: RawSqlQuery): Flow<List<BookingCacheEntity>>
}
