/*
 * Hand-written Room DAO for table country. Each write runs inside its own transaction on Room's
 * write path, using statements from shared adapters. Reads take a caller-built raw query, either
 * once or as a flow that re-runs when the table changes. readCountries maps whichever columns that
 * query returns into CountryEntity objects. Because the insert returns -1 when it is ignored,
 * BaseDao.upsert can fall back to update.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteStatement
import com.weldaza.fma.core.data.cache.entities.CountryEntity
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

/** Room-style implementation of [CountryDao] over table `country`. */
class CountryDaoImpl(private val __db: RoomDatabase) : CountryDao() {

    /**
     * INSERT OR IGNORE makes insertAndReturnId yield -1 for a conflicting row instead of throwing.
     * BaseDao.upsert reads -1 as its cue to update.
     */
    private val __insertionAdapterOfCountryEntity = object : EntityInsertionAdapter<CountryEntity>(__db) {
        override fun createQuery(): String =
            "INSERT OR IGNORE INTO `country` (`id`,`name`,`code`,`phoneCode`,`timestamp`) VALUES (?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: CountryEntity) {
            statement.bindCountry(entity)
        }
    }

    private val __updateAdapterOfCountryEntity = object : EntityDeletionOrUpdateAdapter<CountryEntity>(__db) {
        override fun createQuery(): String =
            "UPDATE OR IGNORE `country` SET `id` = ?,`name` = ?,`code` = ?,`phoneCode` = ?,`timestamp` = ? WHERE `id` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: CountryEntity) {
            statement.bindCountry(entity)
            // Index 6 is the WHERE id. Since SET writes the same id again, an update never moves a
            // row to another key.
            statement.bindLong(6, entity.id.toLong())
        }
    }

    private val __preparedStmtOfDeleteAllCountries = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM country"
    }

    private fun SupportSQLiteStatement.bindCountry(entity: CountryEntity) {
        bindLong(1, entity.id.toLong())
        bindString(2, entity.name)
        bindString(3, entity.code)
        // A null phoneCode has to be bound explicitly as NULL, because bindString takes only
        // non-null text.
        entity.phoneCode?.let { bindString(4, it) } ?: bindNull(4)
        bindLong(5, entity.timestamp)
    }

    /**
     * The true flag marks the call as a write. Room tells flows observing country about the change
     * once the transaction ends.
     */
    override suspend fun insert(obj: CountryEntity): Long = CoroutinesRoom.execute(__db, true, Callable {
        __db.beginTransaction()
        try {
            val result = __insertionAdapterOfCountryEntity.insertAndReturnId(obj)
            __db.setTransactionSuccessful()
            result
        } finally {
            __db.endTransaction()
        }
    })

    /**
     * handle returns the number of rows changed. That is 0 when no row has this id or the update
     * was ignored.
     */
    override suspend fun update(obj: CountryEntity): Int = CoroutinesRoom.execute(__db, true, Callable {
        __db.beginTransaction()
        try {
            val result = __updateAdapterOfCountryEntity.handle(obj)
            __db.setTransactionSuccessful()
            result
        } finally {
            __db.endTransaction()
        }
    })

    /**
     * The flow re-runs the query whenever table country is written. Changes to any other table
     * read by the query do not trigger it.
     */
    override fun rawObserveCountries(sql: RawSqlQuery): Flow<List<CountryEntity>> =
        CoroutinesRoom.createFlow(__db, false, arrayOf("country"), Callable { readCountries(sql) })

    /**
     * Runs once, with a cancellation signal, so cancelling the coroutine can stop the running
     * query.
     */
    override suspend fun rawGetCountries(sql: RawSqlQuery): List<CountryEntity> =
        CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), Callable { readCountries(sql) })

    override suspend fun deleteAllCountries(): Int = CoroutinesRoom.execute(__db, true, Callable {
        val statement = __preparedStmtOfDeleteAllCountries.acquire()
        __db.beginTransaction()
        try {
            val result = statement.executeUpdateDelete()
            __db.setTransactionSuccessful()
            result
        } finally {
            __db.endTransaction()
            // Releasing in finally returns the shared statement for the next call, even when the
            // delete throws.
            __preparedStmtOfDeleteAllCountries.release(statement)
        }
    })

    // Columns missing from a raw query's result keep their default values.
    private fun readCountries(sql: RawSqlQuery): List<CountryEntity> {
        val cursor = DBUtil.query(__db, sql, false, null)
        try {
            val id = cursor.getColumnIndex("id")
            val name = cursor.getColumnIndex("name")
            val code = cursor.getColumnIndex("code")
            val phoneCode = cursor.getColumnIndex("phoneCode")
            val timestamp = cursor.getColumnIndex("timestamp")
            // Sized to the cursor's row count so the list does not grow while it fills.
            val result = ArrayList<CountryEntity>(cursor.count)
            while (cursor.moveToNext()) {
                // Example: a query selecting only name and code yields id 0 and phoneCode null.
                // timestamp then stays at whatever the constructor set.
                val item = CountryEntity(
                    id = if (id == -1) 0 else cursor.getInt(id),
                    name = if (name == -1 || cursor.isNull(name)) "" else cursor.getString(name),
                    code = if (code == -1 || cursor.isNull(code)) "" else cursor.getString(code),
                    phoneCode = if (phoneCode == -1 || cursor.isNull(phoneCode)) null else cursor.getString(phoneCode),
                )
                // timestamp is a property set after construction, so it is copied only when the
                // query selected that column.
                if (timestamp != -1) item.timestamp = cursor.getLong(timestamp)
                result.add(item)
            }
            return result
        } finally {
            // Closing in finally frees the cursor even when reading a column throws.
            cursor.close()
        }
    }
}
