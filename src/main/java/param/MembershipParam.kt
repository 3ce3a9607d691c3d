package param

import com.weldaza.fma.core.domain.ServiceCategorySortOrderEntity

/** The service categories of gym [id] (of the site [siteId]), ordered by [sortOrders] (field to ascending). */
data class MembershipParam(
    val id: Long,
    val siteId: Long,
    val sortOrders: List<Pair<ServiceCategorySortOrderEntity, Boolean>>,
)
