/*
 * Reads cached staff rows for a site, either as a list capped by a limit or as one member found by
 * id and site. Writes come from BaseDao.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import com.weldaza.fma.core.data.cache.entities.ClientEntity

/** Cached staff members of sites (table `staff`). */
@Dao
abstract class StaffInfo : BaseDao<ClientEntity>() {

    /**
     * With no ORDER BY, LIMIT keeps whichever rows SQLite returns first.
     */
    @Query("SELECT * FROM staff WHERE staff.site_id = :siteId LIMIT :limit")
    abstract suspend fun getBySiteId(siteId: String, limit: Int): List<ClientEntity>

    @Query("SELECT * FROM staff WHERE staff.id = :id AND staff.site_id = :siteId LIMIT 1")
    abstract suspend fun getByIdAndSiteId(id: Long, siteId: String): ClientEntity?
}
