package param

import com.weldaza.fma.core.domain.PurchaseHistorySortOrderEntity
import com.weldaza.fma.core.domain.SiteId
import com.weldaza.fma.feature.authentication.domain.IdentityUserId

/** The purchases of [userId] at [siteId] made from [startDateTime] to [endDateTime], one page in [orderBy] order. */
data class ScheduleParam(
    val userId: IdentityUserId,
    val siteId: SiteId,
    val startDateTime: java.util.Date,
    val endDateTime: java.util.Date,
    val page: Int,
    val size: Int,
    val orderBy: List<Pair<PurchaseHistorySortOrderEntity, Boolean>>,
)
