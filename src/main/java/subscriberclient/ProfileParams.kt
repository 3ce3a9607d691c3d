package subscriberclient

import com.weldaza.fma.core.domain.SiteId
import com.weldaza.fma.feature.authentication.domain.IdentityUserId

/** The client profile of identity user [userId] at site [siteId]; [forceRefresh] reads the business link and Connect profile from the server again. */
data class ProfileParams(
    val userId: IdentityUserId,
    val siteId: SiteId,
    val forceRefresh: Boolean,
)
