/*
 * Stores Book-screen tabs per site through BaseDao's upsert and clears a site's tabs. It also
 * declares an observable raw query that subclasses can use.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import com.weldaza.fma.core.data.cache.entities.TabEntity
import kotlinx.coroutines.flow.Flow

/** Cached Book-screen tabs of sites (table `subscriber_tab`). */
@Dao
abstract class SubscriberTabCache : BaseDao<TabEntity>() {

    open suspend fun saveAll(models: List<@JvmWildcard TabEntity>) = insertAll(models)

    @Query("DELETE FROM subscriber_tab WHERE site_id = :siteId")
    abstract suspend fun deleteAllBySiteId(siteId: Long)

    /**
     * observedEntities lets the flow re-run when subscriber_tab changes, because raw SQL alone
     * does not tell Room which table to watch.
     */
    @RawQuery(observedEntities = [TabEntity::class])
    protected abstract fun observeByQuery(query: RawSqlQuery): Flow<List<TabEntity>>
}
