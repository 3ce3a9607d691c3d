/*
 * Converts cached CountryEntity rows into DomainCountryEntity objects, individually or as an
 * order-preserving list.
 */
package app.mapper

import com.weldaza.fma.core.data.cache.entities.CountryEntity
import com.weldaza.fma.core.domain.DomainCountryEntity

/**
 * An empty list gives an empty list.
 */
internal fun List<CountryEntity>.toDomainList(): List<DomainCountryEntity> = map { it.toDomain() }

internal fun CountryEntity.toDomain(): DomainCountryEntity =
    DomainCountryEntity(
        id = id,
        name = name,
        code = code,
        phoneCode = phoneCode,
    )
