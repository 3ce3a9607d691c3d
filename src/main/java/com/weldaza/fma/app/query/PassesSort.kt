package com.weldaza.fma.app.query

/** A passes request as the server reads it: whose ([query]), active or not, one page, sorted by (column, ascending). */
data class PassesSort(
    val query: String,
    val isActive: Boolean,
    val offset: Int,
    val limit: Int,
    val sortOrders: List<Pair<String, Boolean>>,
)
