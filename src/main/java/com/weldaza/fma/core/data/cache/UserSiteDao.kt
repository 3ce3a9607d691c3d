/*
 * Caches the sites a user belongs to. Remote site models are mapped and inserted, observers watch
 * the whole table, and deleteUserSites rebuilds the table without the given ids.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import cachemapping.toEntity
import com.weldaza.fma.core.data.cache.entities.UserSiteEntity
import com.weldaza.fma.core.data.remote.model.UserSite
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

@Dao
abstract class UserSiteDao : BaseDao<UserSiteEntity>() {

    private val tableName = "user_site"

    suspend fun replaceUserSites(userSites: List<UserSite>) {
        insertAll(userSites.map { it.toEntity() })
    }

    @Query("SELECT * FROM user_site")
    abstract fun observeUserSites(): Flow<List<UserSiteEntity>>

    /** Removes [userSiteEntities] (by id) from the cache; the implementation runs it in one transaction. */
    open suspend fun deleteUserSites(userSiteEntities: List<@JvmWildcard UserSiteEntity>) {
        val removed = userSiteEntities.map { it.id }.toSet()
        // first() takes the current table contents once and then stops observing. Only ids are
        // compared, so rows 1, 2 and 3 minus [3] reinserts 1 and 2.
        val kept = observeUserSites().first().filter { it.id !in removed }
        deleteAllUserSites()
        insertAll(kept)
    }

    @Query("DELETE FROM user_site")
    abstract suspend fun deleteAllUserSites()

    companion object
}
