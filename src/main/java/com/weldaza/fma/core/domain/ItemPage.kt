package com.weldaza.fma.core.domain

/** Page [page] of a paged list, with its [items]. */
data class ItemPage<T>(val page: Int, val items: List<T>)
