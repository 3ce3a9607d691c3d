/*
 * Converts cached ProvinceEntity rows into DomainProvinceEntity objects, one at a time or as a
 * whole list.
 */
package app.mapper

import com.weldaza.fma.core.data.cache.entities.ProvinceEntity
import com.weldaza.fma.core.domain.DomainProvinceEntity

internal fun ProvinceEntity.toDomain(): DomainProvinceEntity =
    DomainProvinceEntity(
        id = id,
        name = name,
        countryId = countryId,
        countryCode = countryCode,
        code = code
    )

/**
 * Keeps list order; an empty list gives an empty list.
 */
internal fun List<ProvinceEntity>.toDomainList(): List<DomainProvinceEntity> = map { it.toDomain() }
