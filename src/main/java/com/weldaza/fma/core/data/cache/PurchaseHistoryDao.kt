/*
 * Caches purchase history in the purchase_history table. Each item is mapped to a CachedReminder
 * row tagged with a user and site and inserted in bulk. Rows are read back as a Flow filtered by
 * user and site.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import app.mapper.TransactionCacheMapper
import com.weldaza.fma.core.data.cache.entities.CachedReminder
import com.weldaza.fma.core.domain.SaleItemEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class PurchaseHistoryDao : BaseDao<CachedReminder>() {

    companion object

    private val tableName = "purchase_history"

    /**
     * Runs as one transaction so no reader sees the table emptied without the new rows. The delete
     * clears every user and site, not just the ones passed in.
     */
    @Transaction
    open suspend fun purgeAndStorePurchaseHistory(userId: String, siteId: String, purchaseHistory: List<SaleItemEntity>) {
        deleteAllPurchaseHistory()
        storePurchaseHistory(userId, siteId, purchaseHistory)
    }

    /**
     * The mapper stamps each item with the given user and site, then insertAll writes the whole
     * batch at once.
     */
    suspend fun storePurchaseHistory(userId: String, siteId: String, purchaseHistory: List<SaleItemEntity>) {
        val list = purchaseHistory.map { item ->
            TransactionCacheMapper.toCacheEntity(item, userId, siteId)
        }
        insertAll(list)
    }

    @Query("SELECT * FROM purchase_history WHERE user_id = :userId AND site_id = :siteId ORDER BY :orderBy")
    abstract fun observePurchaseHistory(userId: String, siteId: String, orderBy: String): Flow<List<CachedReminder>>

    @Query("DELETE FROM purchase_history")
    abstract suspend fun deleteAllPurchaseHistory()
}
