/*
 * Looks up a province by code and converts a domain province into its cache form.
 */
package app.mapper2

import com.weldaza.fma.core.domain.ProvinceEntity

fun List<ProvinceEntity>.findByCode(code: String?): ProvinceEntity? {
    // A null code returns null without scanning; the first match wins.
    return code?.let { activeCode ->
        firstOrNull { it.code == activeCode }
    }
}

fun ProvinceEntity.toCacheEntity() =
    com.weldaza.fma.core.data.cache.entities.ProvinceEntity(
        id = id,
        name = name,
        code = code,
        countryCode = countryCode,
        countryId = countryId
    )
