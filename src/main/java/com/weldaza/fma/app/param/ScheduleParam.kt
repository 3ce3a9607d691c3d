package com.weldaza.fma.app.param

import com.weldaza.fma.core.domain.PurchaseHistorySortOrderEntity
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import java.util.Date

/** The purchases of [query] from [startDate], [limit] of them from [offset], in [sortOrders] order (field, ascending). */
data class ScheduleParam(
    val query: IdentityUserId,
    val startDate: Date,
    val offset: Int,
    val limit: Int,
    val sortOrders: List<Pair<PurchaseHistorySortOrderEntity, Boolean>>,
)
