package app.remote

import com.weldaza.fma.feature.profile.domain.ProfileUser
import kotlinx.coroutines.flow.Flow

interface UserIdentityStore {
    fun saveUserIdentity(userIdentityInfo: ProfileUser.RelatedUser2)
    suspend fun clearUserIdentity()
    fun observeUserIdentity(): Flow<ProfileUser.RelatedUser2?>
    suspend fun fetchUserIdentities(source: CacheStrategy): List<ProfileUser.RelatedUser2?>?
    fun getUserIdentity(): ProfileUser.RelatedUser2?
}
