package params

import com.weldaza.fma.feature.authentication.domain.IdentityUserId

/** Which passes of [userId] to find: at the sites [siteIds], active ones only when [activeOnly]. */
data class FindPassesParam(val userId: IdentityUserId, val activeOnly: Boolean, val siteIds: List<Site>) {
    /** One of the member's sites, by its [id]. */
    data class Site(val id: Int)
}
