/*
 * Stores per-site settings of string, boolean and int kinds in one site_settings table. Typed
 * CacheRecords are converted to generic entities on write and back on read. The companion
 * functions do that conversion and carry the row id across both ways. The BaseDao overrides route
 * insert, update and upsert through them, and storeSettings replaces a site's whole set
 * atomically.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.TypeConverters
import androidx.room.Update
import com.weldaza.fma.core.data.cache.entities.GenericCachedSiteSetting
import com.weldaza.fma.core.data.cache.entities.GenericCachedSiteSetting.SiteSettingType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Describes changes to site settings as well as operations that revolve around fetching and manipulating site
 * setting caches.
 */
@Dao
@TypeConverters(SiteSettingType.TypeConverter::class)
abstract class SiteSettingsDao : BaseDao<CacheRecord>() {

    companion object {
        /**
         * Each CacheRecord variant is passed with its key, site and value to a
         * GenericCachedSiteSetting constructor. Copying the id afterwards lets update and upsert
         * target the existing row.
         */
        fun toEntity(record: CacheRecord): GenericCachedSiteSetting {
            val result = when (record) {
                is CacheRecord.ActiveRecord -> GenericCachedSiteSetting(record.key, record.siteId, record.value)
                is CacheRecord.BooleanSiteSetting -> GenericCachedSiteSetting(record.key, record.siteId, record.value)
                is CacheRecord.RemovedRecord -> GenericCachedSiteSetting(record.key, record.siteId, record.value)
            }
            result.id = record.id
            return result
        }

        /**
         * The stored type picks the variant: STRING gives RemovedRecord, BOOLEAN gives
         * BooleanSiteSetting and INT gives ActiveRecord.
         */
        fun toSetting(setting: GenericCachedSiteSetting): CacheRecord {
            val result = when (setting.type) {
                SiteSettingType.STRING -> CacheRecord.RemovedRecord(setting.key, setting.siteId, setting.value)
                // toBoolean yields true only for "true" in any case; any other text, such as "1",
                // becomes false.
                SiteSettingType.BOOLEAN -> CacheRecord.BooleanSiteSetting(setting.key, setting.siteId, setting.value.toBoolean())
                // toInt throws NumberFormatException if the stored text is not a whole number, so
                // one bad row fails the whole read.
                SiteSettingType.INT -> CacheRecord.ActiveRecord(setting.key, setting.siteId, setting.value.toInt())
            }
            result.id = setting.id
            return result
        }

        fun toSettings(settings: List<GenericCachedSiteSetting>): List<CacheRecord> {
            return settings.map(::toSetting)
        }
    }

    private val tableName = "site_settings"

    /**
     * With IGNORE, a conflicting row is skipped and the call returns -1 rather than throwing;
     * upsertEntity relies on that.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    protected abstract suspend fun insertEntity(obj: GenericCachedSiteSetting): Long

    /**
     * Returns the number of rows changed, which is 0 when no row has the entity's id.
     */
    @Update(onConflict = OnConflictStrategy.IGNORE)
    protected abstract suspend fun updateEntity(obj: GenericCachedSiteSetting): Int

    @Query("SELECT * FROM site_settings WHERE site_id=:siteId")
    protected abstract suspend fun loadSettingEntities(siteId: String): List<GenericCachedSiteSetting>

    @Query("SELECT * FROM site_settings WHERE site_id=:siteId")
    protected abstract fun observeSettingEntities(siteId: String): Flow<List<GenericCachedSiteSetting>>

    protected suspend fun upsertEntity(obj: GenericCachedSiteSetting) {
        val result = insertEntity(obj)
        // An ignored insert returns -1, meaning the row already exists.
        if (result == -1L) {
            updateEntity(obj)
        }
    }

    @Query("DELETE FROM site_settings WHERE site_id=:siteId")
    abstract suspend fun deleteSettings(siteId: String)

    /**
     * Deleting first and then inserting inside one transaction swaps the site's settings
     * wholesale. Because insert ignores conflicts, a record whose row clashes with an earlier one
     * in the list is silently dropped.
     */
    @Transaction
    open suspend fun storeSettings(siteId: String, settings: List<CacheRecord>) {
        deleteSettings(siteId)
        for (setting in settings) {
            insert(setting)
        }
    }

    suspend fun allSettings(siteId: String): List<CacheRecord> {
        return toSettings(loadSettingEntities(siteId))
    }

    /**
     * Room re-runs the query when site_settings changes, and each emitted list is mapped to typed
     * records again.
     */
    fun allSettingsFlow(siteId: String): Flow<List<CacheRecord>> {
        return observeSettingEntities(siteId).map { toSettings(it) }
    }

    override suspend fun insert(record: CacheRecord): Long {
        return insertEntity(toEntity(record))
    }

    override suspend fun update(record: CacheRecord): Int {
        return updateEntity(toEntity(record))
    }

    /**
     * Tries an insert first and falls back to an update when the insert is ignored.
     */
    override suspend fun upsert(record: CacheRecord) {
        upsertEntity(toEntity(record))
    }
}
