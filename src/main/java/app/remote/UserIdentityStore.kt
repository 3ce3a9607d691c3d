/*
 * Holds the current related user, who can be saved, read, observed or cleared, and fetches the
 * full list of related users with a nullable cache strategy.
 */
package app.remote

import com.weldaza.fma.feature.profile.domain.ProfileUser
import kotlinx.coroutines.flow.Flow

interface UserIdentityStore {
    /**
     * Accepts null, and the observe and get calls below can also yield null.
     */
    fun saveUserIdentity(userIdentityInfo: ProfileUser.RelatedUser?)
    suspend fun clearUserIdentity()
    fun observeUserIdentity(): Flow<ProfileUser.RelatedUser?>
    suspend fun fetchUserIdentities(source: CacheStrategy?): List<ProfileUser.RelatedUser>
    fun getUserIdentity(): ProfileUser.RelatedUser?
}
