/*
 * Caches family-account business links keyed by user id and numeric site id. It stores one
 * converted link at a time and looks a link up by both keys.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import app.mapper.toEntity
import com.weldaza.fma.core.data.cache.entities.UserBusinessLinkEntity
import com.weldaza.fma.feature.familyaccounts.domain.BusinessLink

@Dao
abstract class UserBusinessLinkDao : BaseDao<UserBusinessLinkEntity>() {

    private val tableName = "user_business_link"

    suspend fun insertBusinessLink(businessLink: BusinessLink) {
        insert(businessLink.toEntity())
    }

    /**
     * Returns null when no row matches both the user id and the site id.
     */
    @Query("SELECT * FROM user_business_link WHERE id = :userId AND site_id = :siteId")
    abstract suspend fun findBusinessLink(userId: String, siteId: Long): UserBusinessLinkEntity?

    companion object
}
