package com.weldaza.fma.app.query

/** The Book-screen tabs of site [id] and the columns they are ordered by (column to ascending). */
data class SubscriberTabSort(val id: Long, val sortOrders: List<Pair<String, Boolean>>)
