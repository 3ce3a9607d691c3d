/*
 * Caches the list of gym locations in table `wap_location`, keyed by a long id. Single-row insert
 * and update use adapters that share bindColumns for the 12 columns, while insertAll wraps the
 * inherited bulk insert in one Room transaction. Reads take a caller-built query and run it either
 * once or as a Flow tied to table `wap_location`, mapping every result row with readRows.
 * deleteAllWapLocations clears the table with a shared statement.
 */
package com.weldaza.fma.core.data.cache

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.room.withTransaction
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteStatement
import com.weldaza.fma.core.data.cache.entities.WapLocationEntity
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

/** Room-style implementation of [WapLocationDao] over table `wap_location`. */
class WapLocationDaoImpl(private val __db: RoomDatabase) : WapLocationDao() {

    private val __insertionAdapterOfWapLocationEntity = object : EntityInsertionAdapter<WapLocationEntity>(__db) {
        // The twelve placeholders follow the listed column order, which bindColumns matches. OR
        // IGNORE skips a location whose id is already present, and the insert then returns -1.
        override fun createQuery(): String =
            "INSERT OR IGNORE INTO `wap_location` (`id`,`location_name`,`country`,`city`,`state`,`address`,`site_id`," +
                "`location_id`,`latitude`,`longitude`,`is_favourite`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: WapLocationEntity) {
            bindColumns(statement, entity)
        }
    }

    /** The whole list goes in one transaction, so a reader sees all of it or none. */
    override suspend fun insertAll(list: List<WapLocationEntity>) {
        __db.withTransaction { super.insertAll(list) }
    }

    private val __updateAdapterOfWapLocationEntity = object : EntityDeletionOrUpdateAdapter<WapLocationEntity>(__db) {
        override fun createQuery(): String =
            "UPDATE OR IGNORE `wap_location` SET `id` = ?,`location_name` = ?,`country` = ?,`city` = ?,`state` = ?," +
                "`address` = ?,`site_id` = ?,`location_id` = ?,`latitude` = ?,`longitude` = ?,`is_favourite` = ?," +
                "`timestamp` = ? WHERE `id` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: WapLocationEntity) {
            bindColumns(statement, entity)
            // The WHERE id is placeholder 13 and gets the same id as placeholder 1, so the update
            // rewrites the row in place.
            statement.bindLong(13, entity.id)
        }
    }

    private val __preparedStmtOfDeleteAllWapLocations = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM wap_location"
    }

    private fun bindColumns(statement: SupportSQLiteStatement, entity: WapLocationEntity) {
        statement.bindLong(1, entity.id)
        statement.bindString(2, entity.locationName)
        statement.bindString(3, entity.country)
        statement.bindString(4, entity.city)
        statement.bindString(5, entity.state)
        statement.bindString(6, entity.address)
        statement.bindLong(7, entity.siteId)
        statement.bindLong(8, entity.locationId)
        statement.bindDouble(9, entity.latitude)
        statement.bindDouble(10, entity.longitude)
        // Stored as 1 or 0; readRows treats any nonzero value as a favourite.
        statement.bindLong(11, if (entity.isFavourite) 1 else 0)
        statement.bindLong(12, entity.timestamp)
    }

    /**
     * Column indexes are looked up once, before the loop. getColumnIndexOrThrow throws if a column
     * is absent, so a query passed in must select all 12 columns, as SELECT * does. Unlike the
     * single-row readers, this returns an empty list, never null, when nothing matches.
     */
    private fun readRows(cursor: Cursor): List<WapLocationEntity> {
        val id = CursorUtil.getColumnIndexOrThrow(cursor, "id")
        val locationName = CursorUtil.getColumnIndexOrThrow(cursor, "location_name")
        val country = CursorUtil.getColumnIndexOrThrow(cursor, "country")
        val city = CursorUtil.getColumnIndexOrThrow(cursor, "city")
        val state = CursorUtil.getColumnIndexOrThrow(cursor, "state")
        val address = CursorUtil.getColumnIndexOrThrow(cursor, "address")
        val siteId = CursorUtil.getColumnIndexOrThrow(cursor, "site_id")
        val locationId = CursorUtil.getColumnIndexOrThrow(cursor, "location_id")
        val latitude = CursorUtil.getColumnIndexOrThrow(cursor, "latitude")
        val longitude = CursorUtil.getColumnIndexOrThrow(cursor, "longitude")
        val isFavourite = CursorUtil.getColumnIndexOrThrow(cursor, "is_favourite")
        val timestamp = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp")
        // The list is pre-sized to the row count. moveToNext starts from before the first row, so
        // the loop visits each row once.
        val result = ArrayList<WapLocationEntity>(cursor.count)
        while (cursor.moveToNext()) {
            // The arguments are positional and must stay in the order of the entity's constructor;
            // the timestamp is not among them and is set just after.
            val item = WapLocationEntity(
                cursor.getLong(id),
                cursor.getString(locationName),
                cursor.getString(country),
                cursor.getString(city),
                cursor.getString(state),
                cursor.getString(address),
                cursor.getLong(siteId),
                cursor.getLong(locationId),
                cursor.getDouble(latitude),
                cursor.getDouble(longitude),
                cursor.getInt(isFavourite) != 0,
            )
            // Overwrites the creation-time default from the base class with the stored write time.
            item.timestamp = cursor.getLong(timestamp)
            result.add(item)
        }
        return result
    }

    override suspend fun insert(obj: WapLocationEntity): Long = CoroutinesRoom.execute(__db, true, Callable {
        __db.beginTransaction()
        try {
            // A failure before setTransactionSuccessful lets endTransaction roll the insert back.
            val result = __insertionAdapterOfWapLocationEntity.insertAndReturnId(obj)
            __db.setTransactionSuccessful()
            result
        } finally {
            __db.endTransaction()
        }
    })

    override suspend fun update(obj: WapLocationEntity): Int = CoroutinesRoom.execute(__db, true, Callable {
        __db.beginTransaction()
        try {
            // Returns how many rows changed, which is 0 when no location has this id.
            val result = __updateAdapterOfWapLocationEntity.handle(obj)
            __db.setTransactionSuccessful()
            result
        } finally {
            __db.endTransaction()
        }
    })

    override fun rawObserveWapLocations(sql: RawSqlQuery): Flow<List<WapLocationEntity>> =
        CoroutinesRoom.createFlow(__db, false, arrayOf("wap_location"), Callable {
            DBUtil.query(__db, sql, false, null).use { readRows(it) }
        })

    override suspend fun rawGetWapLocations(sql: RawSqlQuery): List<WapLocationEntity> =
        CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), Callable {
            DBUtil.query(__db, sql, false, null).use { readRows(it) }
        })

    override suspend fun deleteAllWapLocations() = CoroutinesRoom.execute(__db, true, Callable {
        // The statement is acquired outside the transaction and released in finally after the
        // transaction ends. The count of deleted rows is discarded, so the call returns nothing.
        val statement = __preparedStmtOfDeleteAllWapLocations.acquire()
        __db.beginTransaction()
        try {
            statement.executeUpdateDelete()
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
            __preparedStmtOfDeleteAllWapLocations.release(statement)
        }
    })
}
