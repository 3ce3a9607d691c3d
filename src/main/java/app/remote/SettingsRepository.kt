/*
 * Reads owner settings, global settings and gym locations, mostly in pairs of a Flow variant and a
 * one-shot suspend variant of the same query. Owner settings come only from a suspend call.
 */
package app.remote

import com.weldaza.fma.core.domain.CheckUserEntity
import com.weldaza.fma.core.domain.UserSettings
import com.weldaza.fma.core.domain.WapLocationEntity
import com.weldaza.fma.core.domain.WapLocationInfoEntity
import kotlinx.coroutines.flow.Flow
import app.fetch.FetchLocationsParam

interface SettingsRepository {
    /**
     * Unlike the other reads here, this call takes no cache strategy.
     */
    suspend fun getOwnerSettings(ownerId: Int): CheckUserEntity
    fun getLocation(gymId: Int, source: CacheStrategy? = null): Flow<WapLocationInfoEntity>
    fun getGlobalSettings(ownerId: Int, source: CacheStrategy? = null): Flow<UserSettings>
    suspend fun getLocationOnce(gymId: Int, source: CacheStrategy? = null): WapLocationInfoEntity
    /**
     * One-shot form of getLocationList below; both take the same parameters and a cache strategy
     * that defaults to null.
     */
    suspend fun getLocationListSuspend(
        params: FetchLocationsParam,
        source: CacheStrategy? = null
    ): List<WapLocationEntity>
    fun getLocationList(
        params: FetchLocationsParam,
        source: CacheStrategy? = null
    ): Flow<List<WapLocationEntity>>

    suspend fun getGlobalSettingsSuspend(ownerId: Int, source: CacheStrategy? = null): UserSettings
}
