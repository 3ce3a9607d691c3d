package connectuser

import com.weldaza.fma.feature.authentication.domain.IdentityUserId

/** The Connect user profile of [identityUserId]; [forceRefresh] reads it from the server again. */
data class ConnectUserProfileParams(
    val identityUserId: IdentityUserId,
    val forceRefresh: Boolean = false,
)
