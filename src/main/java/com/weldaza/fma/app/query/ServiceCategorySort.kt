package com.weldaza.fma.app.query

/** The gym whose service categories are read and the columns they are ordered by (column to ascending). */
data class ServiceCategorySort(val id: Long, val sortOrders: List<Pair<String, Boolean>>)
