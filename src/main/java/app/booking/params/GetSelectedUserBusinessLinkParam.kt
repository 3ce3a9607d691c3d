/*
 * Holds a refresh flag, off by default, and an optional site.
 */
package app.booking.params

import com.weldaza.fma.core.domain.SiteId

data class GetSelectedUserBusinessLinkParam(
    val forceRefresh: Boolean = false,
    val siteId: SiteId? = null,
)
