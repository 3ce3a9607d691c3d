package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import com.weldaza.fma.core.data.cache.entities.CachedPaymentMethodEntity
import kotlinx.coroutines.flow.Flow

/** The member's cached payment methods, per site. */
@Dao
abstract class PaymentMethodDao {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insert(entity: CachedPaymentMethodEntity): Long

    @Delete
    abstract suspend fun delete(entity: CachedPaymentMethodEntity): Int

    @Query("DELETE FROM payment_method WHERE payment_method.id=:id")
    abstract suspend fun deleteById(id: String): Int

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
        queryList(RawSqlQuery("SELECT * FROM payment_method WHERE site_id = ?", arrayOf(siteId))).forEach { delete(it) }
        items.forEach { insert(it) }
    }

    /** Payment methods belong to the selected studio's site: a studio switch forgets them. */
    suspend fun clearLocationData() = deleteAll()
}
