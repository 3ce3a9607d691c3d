package com.weldaza.fma.core.domain

import java.io.Serializable

/**
 * Represents a promotional group.
 *
 * @property id The identifier of the promotion group
 * @property name The display name of the promotion group
 * @property sortOrder The sort order of this group
 */
data class WapPromoGroupEntity(
    val id: Long,
    val name: String,
    val sortOrder: Int
) : Serializable
