package param

import com.weldaza.fma.core.domain.PassesSortOrderEntity
import com.weldaza.fma.core.domain.SiteId
import com.weldaza.fma.feature.authentication.domain.IdentityUserId

/** Which passes of [userId] to find: at [siteIds], active or not, one page of [size] in [sortOrders] (field, ascending). */
data class FindPassesParam(
    val userId: IdentityUserId,
    val siteIds: Set<SiteId>,
    val page: Int,
    val activeOnly: Boolean,
    val size: Int,
    val sortOrders: List<Pair<PassesSortOrderEntity, Boolean>>,
)
