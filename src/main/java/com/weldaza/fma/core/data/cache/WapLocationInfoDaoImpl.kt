/*
 * Stores one row per gym in table `wap_location_info`, holding the gym, site and location ids plus
 * the gym's details as JSON text. The insert and update adapters share bindColumns for the five
 * columns, and readRow rebuilds an entity from the first result row. A one-row lookup by gym id
 * serves both a suspend read and a Flow that re-queries when the table changes. Each write runs
 * inside an explicit transaction.
 */
package com.weldaza.fma.core.data.cache

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteStatement
import com.weldaza.fma.core.data.cache.entities.CachedLocationInfoEntity
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

/** Room-style implementation of [WapLocationInfoDao] over table `wap_location_info`. */
class WapLocationInfoDaoImpl(private val __db: RoomDatabase) : WapLocationInfoDao() {

    private val __insertionAdapterOfCachedLocationInfoEntity = object : EntityInsertionAdapter<CachedLocationInfoEntity>(__db) {
        // OR IGNORE keeps an existing row for the same gym_id, and insertAndReturnId then returns
        // -1 instead of a row id.
        override fun createQuery(): String =
            "INSERT OR IGNORE INTO `wap_location_info` (`gym_id`,`site_id`,`location_id`,`json`,`timestamp`) VALUES (?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: CachedLocationInfoEntity) {
            bindColumns(statement, entity)
        }
    }

    private val __updateAdapterOfCachedLocationInfoEntity = object : EntityDeletionOrUpdateAdapter<CachedLocationInfoEntity>(__db) {
        override fun createQuery(): String =
            "UPDATE OR IGNORE `wap_location_info` SET `gym_id` = ?,`site_id` = ?,`location_id` = ?,`json` = ?,`timestamp` = ? WHERE `gym_id` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: CachedLocationInfoEntity) {
            bindColumns(statement, entity)
            // Placeholder 6 is the WHERE gym_id and gets the same gym id as placeholder 1.
            statement.bindLong(6, entity.gymId.toLong())
        }
    }

    private fun bindColumns(statement: SupportSQLiteStatement, entity: CachedLocationInfoEntity) {
        statement.bindLong(1, entity.gymId.toLong())
        // siteId is already a Long, while gymId and locationId are Ints widened with toLong.
        statement.bindLong(2, entity.siteId)
        statement.bindLong(3, entity.locationId.toLong())
        statement.bindString(4, entity.json)
        statement.bindLong(5, entity.timestamp)
    }

    /**
     * Returns null on an empty result. The constructor takes gym_id, site_id, location_id and json
     * in that order, and the timestamp is set afterwards to replace the creation-time default.
     */
    private fun readRow(cursor: Cursor): CachedLocationInfoEntity? {
        if (!cursor.moveToFirst()) return null
        val item = CachedLocationInfoEntity(
            cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "gym_id")),
            cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "site_id")),
            cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "location_id")),
            cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "json")),
        )
        item.timestamp = cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "timestamp"))
        return item
    }

    private fun queryByGymId(gymId: Int): RoomSQLiteQuery =
        RoomSQLiteQuery.acquire("SELECT * FROM wap_location_info WHERE gym_id = ? LIMIT 1", 1).apply {
            bindLong(1, gymId.toLong())
        }

    override suspend fun insert(obj: CachedLocationInfoEntity): Long = CoroutinesRoom.execute(__db, true, Callable {
        __db.beginTransaction()
        try {
            // If this throws, the success mark is skipped and endTransaction rolls back.
            val result = __insertionAdapterOfCachedLocationInfoEntity.insertAndReturnId(obj)
            __db.setTransactionSuccessful()
            result
        } finally {
            __db.endTransaction()
        }
    })

    override suspend fun update(obj: CachedLocationInfoEntity): Int = CoroutinesRoom.execute(__db, true, Callable {
        __db.beginTransaction()
        try {
            // Yields 0 when no row has this gym id.
            val result = __updateAdapterOfCachedLocationInfoEntity.handle(obj)
            __db.setTransactionSuccessful()
            result
        } finally {
            __db.endTransaction()
        }
    })

    override fun observeLocationInfo(gymId: Int): Flow<CachedLocationInfoEntity?> {
        val statement = queryByGymId(gymId)
        // Emits null while no row for the gym exists, then a fresh entity each time the table is
        // invalidated.
        return CoroutinesRoom.createFlow(__db, false, arrayOf("wap_location_info"), Callable {
            DBUtil.query(__db, statement, false, null).use { readRow(it) }
        })
    }

    override suspend fun getLocationInfo(gymId: Int): CachedLocationInfoEntity? {
        val statement = queryByGymId(gymId)
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), Callable {
            try {
                DBUtil.query(__db, statement, false, null).use { readRow(it) }
            } finally {
                // The pooled query is released after the read and must not be used again.
                statement.release()
            }
        })
    }
}
