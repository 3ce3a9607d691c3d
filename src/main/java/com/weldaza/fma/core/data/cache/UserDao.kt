/*
 * Caches connect user profiles keyed by identity user id. It saves the mapped entity and offers
 * the same lookup both as a one-shot read and as a Flow.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import cachemapping.toEntity
import com.weldaza.fma.core.data.cache.entities.CachedConnectUserProfile
import com.weldaza.fma.core.domain.ConnectUserProfile
import kotlinx.coroutines.flow.Flow

@Dao
abstract class UserDao : BaseDao<CachedConnectUserProfile>() {

    private val tableName = "user"

    suspend fun saveUser(connectUser: ConnectUserProfile) {
        insert(connectUser.toEntity())
    }

    /**
     * The Flow emits null while no matching row exists and emits again whenever the user table
     * changes.
     */
    @Query("SELECT * FROM user WHERE identity_user_id = :identityUserId LIMIT 1")
    abstract fun observeUser(identityUserId: String): Flow<CachedConnectUserProfile?>

    @Query("SELECT * FROM user WHERE identity_user_id = :identityUserId LIMIT 1")
    abstract suspend fun getUser(identityUserId: String): CachedConnectUserProfile?

    @Query("DELETE FROM user")
    abstract suspend fun deleteAllUsers(): Int

    companion object
}
