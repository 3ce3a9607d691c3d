/*
 * Caches user profiles in table `user`, one row per identity user id, through hand-written Room
 * adapters. The insert and update adapters share bindRow, so both bind the 17 columns in COLUMNS
 * order, and readRow rebuilds an entity from the first result row. Each write runs on Room's
 * transaction path with an explicit begin, success mark and end. A lookup by identity user id is
 * offered as a one-shot suspend call and as a Flow that re-queries whenever the table changes.
 */
package com.weldaza.fma.core.data.cache

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteStatement
import com.weldaza.fma.core.data.cache.entities.CachedConnectUserProfile
import kotlinx.coroutines.flow.Flow
import java.time.LocalDate
import java.util.concurrent.Callable

/** Room-style implementation of [UserDao] over table `user`. */
class UserDaoImpl(private val __db: RoomDatabase) : UserDao() {

    private val __insertionAdapterOfCachedConnectUserProfile = object : EntityInsertionAdapter<CachedConnectUserProfile>(__db) {
        // With OR IGNORE, a row whose key already exists is skipped rather than replaced, and
        // insertAndReturnId then reports -1 instead of a row id.
        override fun createQuery(): String = "INSERT OR IGNORE INTO `user` ($COLUMNS) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: CachedConnectUserProfile) {
            bindRow(statement, entity)
        }
    }

    private val __updateAdapterOfCachedConnectUserProfile = object : EntityDeletionOrUpdateAdapter<CachedConnectUserProfile>(__db) {
        // Splitting COLUMNS on commas gives `identity_user_id` = ?,`id` = ?, and so on, so
        // placeholders 1 to 17 follow the column order and the WHERE key is placeholder 18.
        override fun createQuery(): String =
            "UPDATE OR IGNORE `user` SET " + COLUMNS.split(",").joinToString(",") { "$it = ?" } + " WHERE `identity_user_id` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: CachedConnectUserProfile) {
            bindRow(statement, entity)
            // The WHERE key gets the same id that is bound at 1, so the update rewrites the row in
            // place and never moves it to another key.
            statement.bindString(18, entity.identityUserId)
        }
    }

    private val __preparedStmtOfDeleteAllUsers = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM user"
    }

    private fun bindRow(statement: SupportSQLiteStatement, entity: CachedConnectUserProfile) {
        statement.bindString(1, entity.identityUserId)
        statement.bindString(2, entity.id)
        statement.bindString(3, entity.username)
        statement.bindString(4, entity.firstName)
        statement.bindString(5, entity.lastName)
        statement.bindString(6, entity.address)
        statement.bindString(7, entity.city)
        statement.bindString(8, entity.state)
        statement.bindString(9, entity.zip)
        statement.bindString(10, entity.gender)
        statement.bindString(11, entity.country)
        statement.bindLong(12, if (entity.marketingOptIn) 1 else 0)
        statement.bindString(13, entity.mobilePhone)
        statement.bindString(14, entity.profileImageUrl)
        // The names are joined with a newline, so Gym A and Gym B are stored as one text with a
        // line break between them; readRow splits on newlines and drops empty pieces, so an empty
        // list comes back empty.
        statement.bindString(15, entity.corporationNames.joinToString("\n"))
        // LocalDate.toString writes ISO text such as 1990-04-07, which is the form LocalDate.parse
        // expects in readRow.
        statement.bindString(16, entity.birthDate.toString())
        statement.bindLong(17, entity.timestamp)
    }

    /**
     * Reads only the first row and returns null when the result is empty. Null text columns become
     * empty strings, and a birth_date that is empty or not in ISO form makes LocalDate.parse
     * throw.
     */
    private fun readRow(cursor: Cursor): CachedConnectUserProfile? {
        if (!cursor.moveToFirst()) return null
        fun text(column: String) = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, column)).orEmpty()
        // The timestamp is set after construction, so the stored write time replaces the
        // current-time default from TimestampedEntity.
        return CachedConnectUserProfile(
            identityUserId = text("identity_user_id"),
            id = text("id"),
            username = text("username"),
            firstName = text("first_name"),
            lastName = text("last_name"),
            address = text("address"),
            city = text("city"),
            state = text("state"),
            zip = text("zip"),
            gender = text("gender"),
            country = text("country"),
            marketingOptIn = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "marketing_opt_in")) != 0,
            mobilePhone = text("mobile_phone"),
            profileImageUrl = text("profile_image_url"),
            corporationNames = text("corporation_names").split("\n").filter { it.isNotEmpty() },
            birthDate = LocalDate.parse(text("birth_date")),
        ).also { it.timestamp = cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "timestamp")) }
    }

    private fun queryByIdentityUserId(identityUserId: String): RoomSQLiteQuery =
        RoomSQLiteQuery.acquire("SELECT * FROM user WHERE identity_user_id = ? LIMIT 1", 1).apply { bindString(1, identityUserId) }

    /**
     * If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
     * insert back.
     */
    override suspend fun insert(obj: CachedConnectUserProfile): Long = CoroutinesRoom.execute(__db, true, Callable {
        __db.beginTransaction()
        try {
            val result = __insertionAdapterOfCachedConnectUserProfile.insertAndReturnId(obj)
            __db.setTransactionSuccessful()
            result
        } finally {
            __db.endTransaction()
        }
    })

    override suspend fun update(obj: CachedConnectUserProfile): Int = CoroutinesRoom.execute(__db, true, Callable {
        __db.beginTransaction()
        try {
            // handle returns the count of changed rows: 0 when no row has this identity user id or
            // when the update is ignored.
            val result = __updateAdapterOfCachedConnectUserProfile.handle(obj)
            __db.setTransactionSuccessful()
            result
        } finally {
            __db.endTransaction()
        }
    })

    override fun observeUser(identityUserId: String): Flow<CachedConnectUserProfile?> {
        val statement = queryByIdentityUserId(identityUserId)
        // Emits null while no matching row exists, and re-runs the query each time table `user` is
        // invalidated.
        return CoroutinesRoom.createFlow(__db, false, arrayOf("user"), Callable {
            DBUtil.query(__db, statement, false, null).use { readRow(it) }
        })
    }

    override suspend fun getUser(identityUserId: String): CachedConnectUserProfile? {
        val statement = queryByIdentityUserId(identityUserId)
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), Callable {
            try {
                DBUtil.query(__db, statement, false, null).use { readRow(it) }
            } finally {
                // The pooled query goes back to Room after this one read, so each call acquires
                // its own.
                statement.release()
            }
        })
    }

    override suspend fun deleteAllUsers(): Int = CoroutinesRoom.execute(__db, true, Callable {
        // The shared DELETE is acquired before the transaction and released in finally after it
        // ends; the call returns the number of removed rows.
        val statement = __preparedStmtOfDeleteAllUsers.acquire()
        __db.beginTransaction()
        try {
            val result = statement.executeUpdateDelete()
            __db.setTransactionSuccessful()
            result
        } finally {
            __db.endTransaction()
            __preparedStmtOfDeleteAllUsers.release(statement)
        }
    })

    private companion object {
        const val COLUMNS = "`identity_user_id`,`id`,`username`,`first_name`,`last_name`,`address`,`city`,`state`,`zip`," +
            "`gender`,`country`,`marketing_opt_in`,`mobile_phone`,`profile_image_url`,`corporation_names`,`birth_date`,`timestamp`"
    }
}
