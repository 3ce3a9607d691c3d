package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import cachemapping.toEntity
import com.weldaza.fma.core.data.cache.entities.UserSiteEntity
import com.weldaza.fma.core.domain.UserSite
import kotlinx.coroutines.flow.Flow

@Dao
abstract class UserSiteDao : BaseDao<UserSiteEntity>() {

    private val tableName = "user_site"

    suspend fun replaceUserSites(userSites: List<UserSite>) {
        insertAll(userSites.map { it.toEntity() })
    }

    @Query("SELECT * FROM user_site")
    abstract fun observeUserSites(): Flow<List<UserSiteEntity>>

    companion object
}
