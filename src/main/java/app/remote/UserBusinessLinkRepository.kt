package app.remote

import com.weldaza.fma.core.domain.SiteId
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.familyaccounts.domain.BusinessLink

interface UserBusinessLinkRepository {
    /** The link of identity user [userId] to their client at site [siteId]; null when they have none there. */
    suspend fun getUserBusinessLink(
        userId: IdentityUserId,
        siteId: SiteId,
        source: CacheStrategy? = null
    ): BusinessLink?
}
