package com.weldaza.fma.core.domain

/**
 *  Immutable entity representing a gender option.
 */
data class GenderOptionEntity(
    val id: Int,
    val siteId: Int,
    val name: String,
    val isActive: Boolean,
    val isSystem: Boolean
)
