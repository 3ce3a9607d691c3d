/*
 * Builds a per-country placeholder province and detects it by its reserved code.
 */
package com.weldaza.fma.feature.profile.domain

import com.weldaza.fma.core.domain.CountryEntity
import com.weldaza.fma.core.domain.ProvinceEntity

private const val IS_NONE_PROVINCE_CODE = "00"
private const val DEFAULT_PROVINCE_NAME = "None"

fun defaultProvince(country: CountryEntity): ProvinceEntity {
    // Negating the country id gives each country's placeholder its own id; for example, country 5
    // yields -5.
    return ProvinceEntity(
        id = -country.id,
        code = IS_NONE_PROVINCE_CODE,
        name = DEFAULT_PROVINCE_NAME,
        countryCode = country.code,
        countryId = country.id
    )
}

/**
 * A null receiver returns false.
 */
fun ProvinceEntity?.isNoneProvince(): Boolean = this?.code == IS_NONE_PROVINCE_CODE
