/*
 * Room DAO for favourite location ids, where each row holds only the location id and the time it
 * was cached. insert and update back BaseDao's upsert. getFavorites reads the whole table once,
 * and deleteFavorite removes one id. Every write runs in its own transaction and returns its
 * shared statement to its adapter afterwards.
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
import androidx.sqlite.db.SupportSQLiteStatement
import com.weldaza.fma.core.data.cache.entities.CachedFavoriteLocation
import java.util.concurrent.Callable

/** Room-style implementation of [FavoriteWapLocationIdDao] over table `favorite_wap_location_id`. */
class FavoriteWapLocationIdDaoImpl(private val __db: RoomDatabase) : FavoriteWapLocationIdDao() {

    /**
     * An ignored insert returns -1, so saving a favourite that is already stored goes through
     * update and refreshes its timestamp.
     */
    private val __insertionAdapterOfCachedFavoriteLocation = object : EntityInsertionAdapter<CachedFavoriteLocation>(__db) {
        override fun createQuery(): String =
            "INSERT OR IGNORE INTO `favorite_wap_location_id` (`wap_location_id`,`timestamp`) VALUES (?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: CachedFavoriteLocation) {
            statement.bindLong(1, entity.id)
            statement.bindLong(2, entity.timestamp)
        }
    }

    private val __updateAdapterOfCachedFavoriteLocation = object : EntityDeletionOrUpdateAdapter<CachedFavoriteLocation>(__db) {
        override fun createQuery(): String =
            "UPDATE OR IGNORE `favorite_wap_location_id` SET `wap_location_id` = ?,`timestamp` = ? WHERE `wap_location_id` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: CachedFavoriteLocation) {
            statement.bindLong(1, entity.id)
            statement.bindLong(2, entity.timestamp)
            // The id is bound twice: as the new value and as the WHERE key. The key therefore
            // stays the same and only timestamp really changes.
            statement.bindLong(3, entity.id)
        }
    }

    private val __preparedStmtOfDeleteFavorite = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM favorite_wap_location_id WHERE wap_location_id=?"
    }

    override suspend fun insert(obj: CachedFavoriteLocation): Long = CoroutinesRoom.execute(__db, true, Callable {
        __db.beginTransaction()
        try {
            val result = __insertionAdapterOfCachedFavoriteLocation.insertAndReturnId(obj)
            __db.setTransactionSuccessful()
            result
        } finally {
            __db.endTransaction()
        }
    })

    override suspend fun update(obj: CachedFavoriteLocation): Int = CoroutinesRoom.execute(__db, true, Callable {
        __db.beginTransaction()
        try {
            val result = __updateAdapterOfCachedFavoriteLocation.handle(obj)
            __db.setTransactionSuccessful()
            result
        } finally {
            __db.endTransaction()
        }
    })

    override suspend fun getFavorites(): List<CachedFavoriteLocation> {
        // A pooled query with no arguments. The finally block below returns it to the pool.
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM favorite_wap_location_id", 0)
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), Callable {
            val cursor = DBUtil.query(__db, statement, false, null)
            try {
                // getColumnIndexOrThrow fails immediately if the table lacks a column, unlike the
                // lenient index lookup in readCountries.
                val id = CursorUtil.getColumnIndexOrThrow(cursor, "wap_location_id")
                val timestamp = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp")
                val result = ArrayList<CachedFavoriteLocation>(cursor.count)
                while (cursor.moveToNext()) {
                    // timestamp is not a constructor argument, so it is set on the item after
                    // building it.
                    val item = CachedFavoriteLocation(cursor.getLong(id))
                    item.timestamp = cursor.getLong(timestamp)
                    result.add(item)
                }
                result
            } finally {
                cursor.close()
                // Released only after the cursor is closed, and also when reading fails.
                statement.release()
            }
        })
    }

    /**
     * The count of deleted rows is discarded. Deleting an id that is not stored changes nothing
     * and does not fail.
     */
    override suspend fun deleteFavorite(id: Long) = CoroutinesRoom.execute(__db, true, Callable {
        val statement = __preparedStmtOfDeleteFavorite.acquire()
        statement.bindLong(1, id)
        __db.beginTransaction()
        try {
            statement.executeUpdateDelete()
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
            __preparedStmtOfDeleteFavorite.release(statement)
        }
    })
}
