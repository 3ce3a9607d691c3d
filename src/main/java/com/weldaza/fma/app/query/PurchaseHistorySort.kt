package com.weldaza.fma.app.query

import java.util.Date

/** A purchase-history request as the server reads it: whose ([query]), from [startDate], one page, sorted by (column, ascending). */
data class PurchaseHistorySort(
    val query: String,
    val startDate: Date,
    val offset: Int,
    val limit: Int,
    val sortOrders: List<Pair<String, Boolean>>,
)
