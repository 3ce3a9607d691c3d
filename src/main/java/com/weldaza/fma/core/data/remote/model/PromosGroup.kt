package com.weldaza.fma.core.data.remote.model

/** Id, name and order of a promo group. */
data class PromosGroup(
    val id: Long? = null,
    val name: String? = null,
    val isInternal: Boolean? = null,
    val sortOrder: Int? = null,
)
