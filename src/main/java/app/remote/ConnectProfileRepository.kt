/*
 * Provides the connect user profile once through a suspend call or as a Flow, a stream of update
 * signals keyed by sync parameters, a way to clear the profile, and help and contact URIs.
 */
package app.remote

import android.net.Uri
import com.weldaza.fma.core.domain.ConnectUserProfile
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import kotlinx.coroutines.flow.Flow
import app.sync.SyncParams

interface ConnectProfileRepository {
    suspend fun getConnectUserProfileSuspend(
        identityUserId: IdentityUserId,
        source: CacheStrategy? = null
    ): ConnectUserProfile?

    fun observeUpdates(params: SyncParams): Flow<Unit>

    suspend fun clearProfile()

    val helpUri: Uri
    val contactUri: Uri

    /**
     * Flow counterpart of getConnectUserProfileSuspend; here source has no default.
     */
    fun getConnectUserProfile(
        identityUserId: IdentityUserId,
        source: CacheStrategy?
    ): Flow<ConnectUserProfile?>
}
