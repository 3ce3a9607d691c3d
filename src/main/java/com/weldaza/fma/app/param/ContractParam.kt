package com.weldaza.fma.app.param

import com.weldaza.fma.core.domain.SubscriberTabSortOrderEntity

/** The Book-screen tabs of site [id] in [sortOrders] order (field, ascending). */
data class ContractParam(val id: Long, val sortOrders: List<Pair<SubscriberTabSortOrderEntity, Boolean>>)
