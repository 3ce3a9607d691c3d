package com.weldaza.fma.app.query

/** A page of gender options and the columns it is ordered by (column to ascending). */
data class GenderOptionSort(val page: Int, val sortOrders: List<Pair<String, Boolean>>)
