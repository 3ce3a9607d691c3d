/*
 * Caches promos by promo group and gym. insertPromos turns domain Promo objects into CachedPromo
 * rows and writes them through BaseDao's upsert. Reads and deletes are scoped to a single group
 * and gym pair.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import com.weldaza.fma.core.data.cache.entities.CachedPromo
import com.weldaza.fma.model.Promo

/** Cached promos of a gym's promo groups (table `promos`). */
@Dao
abstract class PromoCache : BaseDao<CachedPromo>() {

    open suspend fun saveAll(models: List<@JvmWildcard CachedPromo>) = insertAll(models)

    @Query("DELETE FROM promos WHERE group_id = :groupId AND gym_id = :gymId")
    abstract suspend fun deleteAllByGroupAndGym(groupId: String, gymId: String): Int

    @Query("SELECT * FROM promos WHERE group_id = :groupId AND gym_id = :gymId")
    abstract suspend fun getAllByGroupAndGym(groupId: String, gymId: String): List<CachedPromo>

    suspend fun getPromos(groupId: String, gymId: String): List<CachedPromo> = getAllByGroupAndGym(groupId, gymId)

    suspend fun clearPromos(groupId: String, gymId: String) {
        deleteAllByGroupAndGym(groupId, gymId)
    }

    suspend fun insertPromos(groupId: String, gymId: String, promos: List<Promo>) {
        // The first CachedPromo argument is built as gymId:groupId:number; for example, gym 12,
        // group A and promo 3 give 12:A:3.
        saveAll(promos.map { CachedPromo("$gymId:$groupId:${it.number}", gymId, groupId, it.number, it.title, it.fullUrl, it.link) })
    }
}
