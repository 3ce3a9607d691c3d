/*
 * Room DAO for cached purchase history rows, storing BigDecimal amounts as plain decimal text and
 * reading them back with BigDecimal. Single-row insert and update back BaseDao's upsert, each in
 * its own transaction. purgeAndStorePurchaseHistory wraps the inherited logic in one outer
 * transaction. observePurchaseHistory builds one bound statement and re-runs it each time
 * purchase_history is written.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import com.weldaza.fma.core.data.cache.entities.CachedReminder
import com.weldaza.fma.core.domain.SaleItemEntity
import kotlinx.coroutines.flow.Flow
import java.math.BigDecimal
import java.util.concurrent.Callable

/** Room-style implementation of [PurchaseHistoryDao] over table `purchase_history` (rows read back in the order stored). */
class PurchaseHistoryDaoImpl(private val __db: RoomDatabase) : PurchaseHistoryDao() {

    /**
     * id is left out of the column list, so SQLite fills it in. insertAndReturnId returns the new
     * row id, or -1 when the insert is ignored.
     */
    private val __insertionAdapterOfCachedReminder = object : EntityInsertionAdapter<CachedReminder>(__db) {
        override fun createQuery(): String =
            "INSERT OR IGNORE INTO `purchase_history` (`user_id`,`site_id`,`description`,`sale_date`,`amount`,`timestamp`) VALUES (?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: CachedReminder) {
            statement.bindString(1, entity.userId)
            statement.bindString(2, entity.siteId)
            statement.bindString(3, entity.description)
            statement.bindLong(4, entity.dateMillis)
            // toPlainString writes no exponent; for example, 1E+3 is stored as 1000, which
            // BigDecimal(String) reads back.
            statement.bindString(5, entity.amount.toPlainString())
            statement.bindLong(6, entity.timestamp)
        }
    }

    private val __updateAdapterOfCachedReminder = object : EntityDeletionOrUpdateAdapter<CachedReminder>(__db) {
        override fun createQuery(): String =
            "UPDATE OR IGNORE `purchase_history` SET `user_id` = ?,`site_id` = ?,`description` = ?,`sale_date` = ?,`amount` = ?,`timestamp` = ? WHERE `id` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: CachedReminder) {
            statement.bindString(1, entity.userId)
            statement.bindString(2, entity.siteId)
            statement.bindString(3, entity.description)
            statement.bindLong(4, entity.dateMillis)
            statement.bindString(5, entity.amount.toPlainString())
            statement.bindLong(6, entity.timestamp)
            // The row is found only by id at index 7, so the entity must carry the id read from
            // the table.
            statement.bindLong(7, entity.id)
        }
    }

    private val __preparedStmtOfDeleteAllPurchaseHistory = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM purchase_history"
    }

    /**
     * withTransaction runs the inherited implementation as one transaction. A failure part-way
     * rolls back all its writes, and observers are notified once, at the end.
     */
    override suspend fun purgeAndStorePurchaseHistory(userId: String, siteId: String, purchaseHistory: List<SaleItemEntity>) =
        __db.withTransaction { super.purgeAndStorePurchaseHistory(userId, siteId, purchaseHistory) }

    override suspend fun insert(obj: CachedReminder): Long = CoroutinesRoom.execute(__db, true, Callable {
        __db.beginTransaction()
        try {
            val result = __insertionAdapterOfCachedReminder.insertAndReturnId(obj)
            __db.setTransactionSuccessful()
            result
        } finally {
            __db.endTransaction()
        }
    })

    override suspend fun update(obj: CachedReminder): Int = CoroutinesRoom.execute(__db, true, Callable {
        __db.beginTransaction()
        try {
            val result = __updateAdapterOfCachedReminder.handle(obj)
            __db.setTransactionSuccessful()
            result
        } finally {
            __db.endTransaction()
        }
    })

    override fun observePurchaseHistory(userId: String, siteId: String, orderBy: String): Flow<List<CachedReminder>> {
        // Bound once when the flow is created; the same statement is then run again on every
        // change.
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM purchase_history WHERE user_id = ? AND site_id = ? ORDER BY ?", 3)
        statement.bindString(1, userId)
        statement.bindString(2, siteId)
        statement.bindString(3, orderBy)
        return CoroutinesRoom.createFlow(__db, false, arrayOf("purchase_history"), Callable {
            val cursor = DBUtil.query(__db, statement, false, null)
            try {
                // getColumnIndexOrThrow fails immediately if the table lacks any expected column.
                val id = CursorUtil.getColumnIndexOrThrow(cursor, "id")
                val user = CursorUtil.getColumnIndexOrThrow(cursor, "user_id")
                val site = CursorUtil.getColumnIndexOrThrow(cursor, "site_id")
                val description = CursorUtil.getColumnIndexOrThrow(cursor, "description")
                val saleDate = CursorUtil.getColumnIndexOrThrow(cursor, "sale_date")
                val amount = CursorUtil.getColumnIndexOrThrow(cursor, "amount")
                val timestamp = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp")
                val result = ArrayList<CachedReminder>(cursor.count)
                while (cursor.moveToNext()) {
                    val item = CachedReminder(
                        userId = cursor.getString(user),
                        siteId = cursor.getString(site),
                        description = cursor.getString(description),
                        dateMillis = cursor.getLong(saleDate),
                        amount = BigDecimal(cursor.getString(amount)),
                        id = cursor.getLong(id),
                    )
                    // timestamp is not a constructor argument, so it is set after the item is
                    // built.
                    item.timestamp = cursor.getLong(timestamp)
                    result.add(item)
                }
                result
            } finally {
                cursor.close()
            }
        })
    }

    /**
     * The trailing Unit gives the Callable a Unit result, since the delete count is discarded.
     */
    override suspend fun deleteAllPurchaseHistory() = CoroutinesRoom.execute(__db, true, Callable {
        val statement = __preparedStmtOfDeleteAllPurchaseHistory.acquire()
        __db.beginTransaction()
        try {
            statement.executeUpdateDelete()
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
            // Released in finally so the shared statement is returned even when the delete throws.
            __preparedStmtOfDeleteAllPurchaseHistory.release(statement)
        }
        Unit
    })
}
