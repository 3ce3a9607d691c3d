/*
 * Caches app-wide settings rows in table `wap_global_settings`, keyed by an integer id that
 * callers pass as an owner id. The insert and update adapters share bindColumns, which binds the
 * 15 columns in COLUMNS order and stores each flag as 1 or 0. readRow turns the first result row
 * back into an entity. Reads come as a suspend lookup and as a Flow that re-queries on every
 * change to the table, and each write runs inside an explicit transaction.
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
import com.weldaza.fma.core.data.cache.entities.WapGlobalSettingsEntity
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

/** Room-style implementation of [WapGlobalSettingsDao] over table `wap_global_settings`. */
class WapGlobalSettingsDaoImpl(private val __db: RoomDatabase) : WapGlobalSettingsDao() {

    private val __insertionAdapterOfWapGlobalSettingsEntity = object : EntityInsertionAdapter<WapGlobalSettingsEntity>(__db) {
        // There are fifteen placeholders, one per entry of COLUMNS. OR IGNORE skips a row whose id
        // already exists, and insertAndReturnId then yields -1.
        override fun createQuery(): String =
            "INSERT OR IGNORE INTO `wap_global_settings` ($COLUMNS) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: WapGlobalSettingsEntity) {
            bindColumns(statement, entity)
        }
    }

    private val __updateAdapterOfWapGlobalSettingsEntity = object : EntityDeletionOrUpdateAdapter<WapGlobalSettingsEntity>(__db) {
        // Turns COLUMNS into `id` = ?,`show_signed_in_visits_only` = ?, and so on, so the WHERE id
        // takes placeholder 16.
        override fun createQuery(): String =
            "UPDATE OR IGNORE `wap_global_settings` SET " +
                COLUMNS.split(",").joinToString(",") { "$it = ?" } + " WHERE `id` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: WapGlobalSettingsEntity) {
            bindColumns(statement, entity)
            // Placeholder 16 matches the row by the same id that is written unchanged at 1.
            statement.bindLong(16, entity.id.toLong())
        }
    }

    private fun bindColumns(statement: SupportSQLiteStatement, entity: WapGlobalSettingsEntity) {
        statement.bindLong(1, entity.id.toLong())
        // Each flag goes through the private Boolean.toLong below, so true is stored as 1 and
        // false as 0. The id at 1 is an Int and uses Kotlin's own Int.toLong.
        statement.bindLong(2, entity.showSignedInVisitsOnly.toLong())
        statement.bindLong(3, entity.showVisitClassCount.toLong())
        statement.bindLong(4, entity.deferAddUser.toLong())
        statement.bindLong(5, entity.hideFacebookLogin.toLong())
        statement.bindLong(6, entity.hideAppleLogin.toLong())
        statement.bindLong(7, entity.hideGoogleLogin.toLong())
        statement.bindLong(8, entity.hideHomeScreen.toLong())
        statement.bindString(9, entity.videoTab)
        statement.bindLong(10, entity.syncCreditCardWithProfile.toLong())
        statement.bindLong(11, entity.enableMetrics.toLong())
        statement.bindString(12, entity.whatsHotLabel)
        statement.bindLong(13, entity.enableAchievements.toLong())
        statement.bindLong(14, entity.enableInviteAFriend.toLong())
        statement.bindLong(15, entity.timestamp)
    }

    private fun Boolean.toLong(): Long = if (this) 1 else 0

    /**
     * Reads only the first row and returns null when there is none. A flag is true for any nonzero
     * value, and text columns are passed on exactly as the cursor returns them, with no
     * empty-string default.
     */
    private fun readRow(cursor: Cursor): WapGlobalSettingsEntity? {
        if (!cursor.moveToFirst()) return null
        fun flag(column: String) = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, column)) != 0
        fun text(column: String) = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, column))
        val item = WapGlobalSettingsEntity(
            id = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "id")),
            showSignedInVisitsOnly = flag("show_signed_in_visits_only"),
            showVisitClassCount = flag("show_visit_class_count"),
            deferAddUser = flag("defer_add_user"),
            hideFacebookLogin = flag("hide_facebook_login"),
            hideAppleLogin = flag("hide_apple_login"),
            hideGoogleLogin = flag("hide_google_login"),
            hideHomeScreen = flag("hide_home_screen"),
            videoTab = text("video_tab"),
            syncCreditCardWithProfile = flag("sync_credit_card_with_profile"),
            enableMetrics = flag("enable_metrics"),
            whatsHotLabel = text("whats_hot_label"),
            enableAchievements = flag("enable_achievements"),
            enableInviteAFriend = flag("enable_invite_a_friend"),
        )
        // Set after construction, so the stored write time replaces the default the base class
        // assigns at creation.
        item.timestamp = cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "timestamp"))
        return item
    }

    private fun queryByOwnerId(ownerId: Int): RoomSQLiteQuery =
        RoomSQLiteQuery.acquire("SELECT * FROM wap_global_settings where id = ?", 1).apply {
            bindLong(1, ownerId.toLong())
        }

    /**
     * If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction rolls
     * back.
     */
    override suspend fun insert(obj: WapGlobalSettingsEntity): Long = CoroutinesRoom.execute(__db, true, Callable {
        __db.beginTransaction()
        try {
            val result = __insertionAdapterOfWapGlobalSettingsEntity.insertAndReturnId(obj)
            __db.setTransactionSuccessful()
            result
        } finally {
            __db.endTransaction()
        }
    })

    override suspend fun update(obj: WapGlobalSettingsEntity): Int = CoroutinesRoom.execute(__db, true, Callable {
        __db.beginTransaction()
        try {
            // Returns the count of changed rows, which is 0 when no row has this id.
            val result = __updateAdapterOfWapGlobalSettingsEntity.handle(obj)
            __db.setTransactionSuccessful()
            result
        } finally {
            __db.endTransaction()
        }
    })

    override fun observeGlobalSettings(ownerId: Int): Flow<WapGlobalSettingsEntity?> {
        val statement = queryByOwnerId(ownerId)
        // Emits null until a row for the owner id exists, then re-runs whenever
        // `wap_global_settings` is invalidated.
        return CoroutinesRoom.createFlow(__db, false, arrayOf("wap_global_settings"), Callable {
            DBUtil.query(__db, statement, false, null).use { readRow(it) }
        })
    }

    override suspend fun getGlobalSettings(ownerId: Int): WapGlobalSettingsEntity? {
        val statement = queryByOwnerId(ownerId)
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), Callable {
            try {
                DBUtil.query(__db, statement, false, null).use { readRow(it) }
            } finally {
                // The pooled query is released after this single read, so every call acquires its
                // own.
                statement.release()
            }
        })
    }

    private companion object {
        const val COLUMNS = "`id`,`show_signed_in_visits_only`,`show_visit_class_count`,`defer_add_user`," +
            "`hide_facebook_login`,`hide_apple_login`,`hide_google_login`,`hide_home_screen`,`video_tab`," +
            "`sync_credit_card_with_profile`,`enable_metrics`,`whats_hot_label`,`enable_achievements`," +
            "`enable_invite_a_friend`,`timestamp`"
    }
}
