/*
 * Room DAO for links between a user id and a site, where the update's WHERE matches a row by id
 * and site_id together. insert and update back BaseDao's upsert, each in its own transaction.
 * findBusinessLink reads only the first row matching a user id and site.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteStatement
import com.weldaza.fma.core.data.cache.entities.UserBusinessLinkEntity
import java.util.concurrent.Callable

/** Room-style implementation of [UserBusinessLinkDao] over table `user_business_link`. */
class UserBusinessLinkDaoImpl(private val __db: RoomDatabase) : UserBusinessLinkDao() {

    /**
     * An ignored insert returns -1, which sends BaseDao.upsert to update instead.
     */
    private val __insertionAdapterOfUserBusinessLinkEntity = object : EntityInsertionAdapter<UserBusinessLinkEntity>(__db) {
        override fun createQuery(): String =
            "INSERT OR IGNORE INTO `user_business_link` (`id`,`subscriber_id`,`site_id`,`timestamp`) VALUES (?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: UserBusinessLinkEntity) {
            statement.bindString(1, entity.id)
            statement.bindString(2, entity.subscriberId)
            statement.bindLong(3, entity.siteId)
            statement.bindLong(4, entity.timestamp)
        }
    }

    private val __updateAdapterOfUserBusinessLinkEntity = object : EntityDeletionOrUpdateAdapter<UserBusinessLinkEntity>(__db) {
        override fun createQuery(): String =
            "UPDATE OR IGNORE `user_business_link` SET `id` = ?,`subscriber_id` = ?,`site_id` = ?,`timestamp` = ? WHERE `id` = ? AND `site_id` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: UserBusinessLinkEntity) {
            statement.bindString(1, entity.id)
            statement.bindString(2, entity.subscriberId)
            statement.bindLong(3, entity.siteId)
            statement.bindLong(4, entity.timestamp)
            statement.bindString(5, entity.id)
            // Indexes 5 and 6 rebind id and site_id as the key. The identifying pair is rewritten
            // with the same values, so only subscriber_id and timestamp can change.
            statement.bindLong(6, entity.siteId)
        }
    }

    override suspend fun insert(obj: UserBusinessLinkEntity): Long = CoroutinesRoom.execute(__db, true, Callable {
        __db.beginTransaction()
        try {
            val result = __insertionAdapterOfUserBusinessLinkEntity.insertAndReturnId(obj)
            __db.setTransactionSuccessful()
            result
        } finally {
            __db.endTransaction()
        }
    })

    override suspend fun update(obj: UserBusinessLinkEntity): Int = CoroutinesRoom.execute(__db, true, Callable {
        __db.beginTransaction()
        try {
            val result = __updateAdapterOfUserBusinessLinkEntity.handle(obj)
            __db.setTransactionSuccessful()
            result
        } finally {
            __db.endTransaction()
        }
    })

    override suspend fun findBusinessLink(userId: String, siteId: Long): UserBusinessLinkEntity? {
        // Both arguments are bound before the read, and the statement is released in finally.
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM user_business_link WHERE id = ? AND site_id = ?", 2)
        statement.bindString(1, userId)
        statement.bindLong(2, siteId)
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), Callable {
            val cursor = DBUtil.query(__db, statement, false, null)
            try {
                // With no matching row, the Callable returns null without building an entity.
                if (!cursor.moveToFirst()) return@Callable null
                UserBusinessLinkEntity(
                    cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "id")),
                    cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "subscriber_id")),
                    cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "site_id")),
                ).also { it.timestamp = cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "timestamp")) }
            } finally {
                cursor.close()
                // Released after the cursor is closed, including on the early null return.
                statement.release()
            }
        })
    }
}
