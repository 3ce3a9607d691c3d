/*
 * Holds a nullable user id, an optional site and a refresh flag that defaults to off.
 */
package app.booking.params

import com.weldaza.fma.core.domain.SiteId
import com.weldaza.fma.feature.authentication.domain.IdentityUserId

data class GetUserBusinessLinkParam(
    val userId: IdentityUserId?,
    val siteId: SiteId? = null,
    val forceRefresh: Boolean = false,
)
