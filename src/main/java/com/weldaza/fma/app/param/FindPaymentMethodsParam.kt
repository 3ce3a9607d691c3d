package com.weldaza.fma.app.param

import com.weldaza.fma.core.domain.PaymentMethodSortOrderEntity

/** One page of the member's payment methods in [sortOrders] order (field, ascending). */
data class FindPaymentMethodsParam(val page: Int, val sortOrders: List<Pair<PaymentMethodSortOrderEntity, Boolean>>)
