/*
 * Caches the member's payment methods per site in table payment_method. replaceAll swaps one
 * site's rows inside a transaction. Reads go through raw queries built by siteQuery, with the site
 * id bound as an argument. Their ORDER BY columns come only from a fixed enum-to-column mapping.
 * deleteExpired and clearLocationData remove rows by age or all at once.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import com.weldaza.fma.core.data.cache.entities.CachedPaymentMethodEntity
import com.weldaza.fma.core.domain.PaymentMethodSortOrderEntity
import kotlinx.coroutines.flow.Flow

/** The member's cached payment methods, per site. */
@Dao
abstract class PaymentMethodDao {

    /**
     * A conflicting row is skipped and -1 returned. replaceAll deletes the site's rows first, so
     * its inserts do not collide with them.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insert(entity: CachedPaymentMethodEntity): Long

    @Delete
    abstract suspend fun delete(entity: CachedPaymentMethodEntity): Int

    @Query("DELETE FROM payment_method WHERE payment_method.id=:id")
    abstract suspend fun deleteById(id: String): Int

    /**
     * observedEntities names the table to watch, because Room cannot infer it from raw SQL. The
     * flow re-queries after each write to payment_method.
     */
    @RawQuery(observedEntities = [CachedPaymentMethodEntity::class])
    protected abstract fun observeQuery(rawQuery: RawSqlQuery): Flow<List<CachedPaymentMethodEntity>>

    @RawQuery
    protected abstract suspend fun queryList(rawQuery: RawSqlQuery): List<CachedPaymentMethodEntity>

    @RawQuery
    protected abstract suspend fun queryCount(rawQuery: RawSqlQuery): Int

    @Query("DELETE FROM payment_method")
    abstract suspend fun deleteAll()

    /** The site's payment methods become [items]. */
    @Transaction
    open suspend fun replaceAll(siteId: Int, items: List<CachedPaymentMethodEntity>) {
        // The site's rows are read and deleted one by one, then items are inserted. @Transaction
        // lets readers see either the old set or the new one, never a mix.
        queryList(RawSqlQuery("SELECT * FROM payment_method WHERE site_id = ?", arrayOf(siteId))).forEach { delete(it) }
        items.forEach { insert(it) }
    }

    /** The site's payment methods as they change, in [filters] order (field, ascending). */
    fun observePaymentMethods(
        siteId: Int,
        filters: Map<PaymentMethodSortOrderEntity, Boolean> = emptyMap(),
    ): Flow<List<CachedPaymentMethodEntity>> = observeQuery(siteQuery(siteId, filters))

    suspend fun getPaymentMethods(siteId: Int, filters: Map<PaymentMethodSortOrderEntity, Boolean>): List<CachedPaymentMethodEntity> =
        queryList(siteQuery(siteId, filters))

    /** Forgets the site's payment methods once they are past the cache lifetime. */
    suspend fun deleteExpired(siteId: Int) =
        queryList(RawSqlQuery("SELECT * FROM payment_method WHERE site_id = ?", arrayOf(siteId)))
            .filter { System.currentTimeMillis() - it.timestamp > CACHE_LIFETIME_MILLIS }
            .forEach { delete(it) }

    /**
     * Not an append: inserting through this name removes every other row of the site.
     */
    suspend fun insertAll(siteId: Int, items: List<CachedPaymentMethodEntity>) = replaceAll(siteId, items)

    suspend fun clearAll() = deleteAll()

    suspend fun deleteByUniqueId(uniqueId: String) = deleteById(uniqueId)

    /**
     * Example: filters {TYPE to true, STUDIO_NAME to false} give "ORDER BY type ASC, site_name
     * DESC". An empty map adds no ORDER BY at all. The map's iteration order decides which sort
     * key comes first.
     */
    private fun siteQuery(siteId: Int, filters: Map<PaymentMethodSortOrderEntity, Boolean>): RawSqlQuery {
        val orderBy = filters.entries.joinToString(", ") { (field, ascending) ->
            val column = when (field) {
                PaymentMethodSortOrderEntity.TYPE -> "type"
                PaymentMethodSortOrderEntity.STUDIO_NAME -> "site_name"
            }
            "$column ${if (ascending) "ASC" else "DESC"}"
        }
        return RawSqlQuery(
            "SELECT * FROM payment_method WHERE site_id = ?" + if (orderBy.isEmpty()) "" else " ORDER BY $orderBy",
            arrayOf(siteId),
        )
    }

    /** Payment methods belong to the selected studio's site: a studio switch forgets them. */
    suspend fun clearLocationData() = deleteAll()
}
