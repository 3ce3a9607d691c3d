/*
 * Caches global settings rows keyed by an integer owner id. It saves a converted settings object
 * and reads one owner's row either once or as a Flow.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import app.mapper.toEntity
import com.weldaza.fma.core.data.cache.entities.WapGlobalSettingsEntity
import com.weldaza.fma.core.domain.UserSettings
import kotlinx.coroutines.flow.Flow

@Dao
abstract class WapGlobalSettingsDao : BaseDao<WapGlobalSettingsEntity>() {

    private val tableName = "wap_global_settings"

    suspend fun saveGlobalSettings(globalSettings: UserSettings) {
        insert(globalSettings.toEntity())
    }

    /**
     * Yields null when the owner has no row.
     */
    @Query("SELECT * FROM wap_global_settings where id = :ownerId")
    abstract fun observeGlobalSettings(ownerId: Int): Flow<WapGlobalSettingsEntity?>

    @Query("SELECT * FROM wap_global_settings where id = :ownerId")
    abstract suspend fun getGlobalSettings(ownerId: Int): WapGlobalSettingsEntity?

    companion object
}
