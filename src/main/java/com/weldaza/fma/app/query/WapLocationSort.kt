package com.weldaza.fma.app.query

/** A page of the location list and the columns it is ordered by (column to ascending). */
data class WapLocationSort(val page: Int, val sortFields: List<Pair<String, Boolean>>)
