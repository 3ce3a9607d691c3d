/*
 * Caches a profile's related users. The list is converted to entities in one call and inserted
 * together, and it can be read back whole or wiped, with the wipe returning the number of deleted
 * rows.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import cachemapping.toEntities
import com.weldaza.fma.core.data.cache.entities.RelatedUserIdentityInfoEntity
import com.weldaza.fma.feature.profile.domain.ProfileUser

@Dao
abstract class RelatedUserIdentityInfoDao : BaseDao<RelatedUserIdentityInfoEntity>() {

    private val tableName = "related_user_identity_info"

    suspend fun replaceRelatedUsers(relatedUsers: List<ProfileUser.RelatedUser>) {
        insertAll(relatedUsers.toEntities())
    }

    @Query("DELETE FROM related_user_identity_info")
    abstract suspend fun deleteAllRelatedUsers(): Int

    @Query("SELECT * FROM related_user_identity_info")
    abstract suspend fun getRelatedUsers(): List<RelatedUserIdentityInfoEntity>

    companion object
}
