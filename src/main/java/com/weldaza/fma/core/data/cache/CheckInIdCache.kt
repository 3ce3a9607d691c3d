/*
 * Stores and looks up a check-in id for a client at a site. Writes go through BaseDao's
 * insert-then-update path.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import com.weldaza.fma.core.data.cache.entities.CheckInEntity
import com.weldaza.fma.core.domain.SubscriberClientCheckInId

/** Cached check-in ids of clients (table `client_assignable_id`). */
@Dao
abstract class CheckInIdCache : BaseDao<CheckInEntity>() {

    /**
     * LIMIT 1 yields the first matching row, or null when the site has no row for that client.
     */
    @Query("SELECT * FROM client_assignable_id WHERE site_id = :siteId AND client_id = :clientId LIMIT 1")
    abstract suspend fun getBySiteIdAndClientId(siteId: String, clientId: String): CheckInEntity?

    suspend fun getClientProfile(siteId: String, clientId: String): CheckInEntity? = getBySiteIdAndClientId(siteId, clientId)

    suspend fun saveCheckInId(siteId: String, clientId: String, checkInId: SubscriberClientCheckInId) {
        // upsert tries the insert first. When that insert is ignored as a conflict, it updates the
        // row instead.
        upsert(CheckInEntity(siteId, clientId, checkInId.value))
    }
}
