/*
 * Carries a gender option's name, id and active/system flags, defaulting to an active, non-system
 * entry.
 */
package com.weldaza.fma.feature.profile.domain.interactor

data class GetFallbackGenderOptionParam(
    val name: String = "",
    val id: Int = 0,
    val isActive: Boolean = true,
    val isSystem: Boolean = false,
)
