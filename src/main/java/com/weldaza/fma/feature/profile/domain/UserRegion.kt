package com.weldaza.fma.feature.profile.domain

import com.weldaza.fma.core.domain.CountryEntity
import com.weldaza.fma.core.domain.ProvinceEntity

/**
 * Combination of a country and the selected/permissible province/state
 */
data class UserRegion(
    val country: CountryEntity,
    val province: ProvinceEntity?,
) {
    companion object
}
