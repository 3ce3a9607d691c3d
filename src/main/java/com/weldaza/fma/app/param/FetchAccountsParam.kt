package com.weldaza.fma.app.param

import com.weldaza.fma.core.domain.GenderOptionSortOrderEntity

/** One page of a site's gender options in [sortOrders] order (field, ascending). */
data class FetchAccountsParam(val page: Int, val sortOrders: List<Pair<GenderOptionSortOrderEntity, Boolean>>)
