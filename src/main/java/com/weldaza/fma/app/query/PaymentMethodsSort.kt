package com.weldaza.fma.app.query

/** A page of payment methods and the columns it is ordered by (column to ascending). */
data class PaymentMethodsSort(val page: Int, val sortOrders: List<Pair<String, Boolean>>)
