/*
 * Looks up countries in a list by code and copies a domain country into its cache entity.
 */
package app.mapper2

import com.weldaza.fma.core.domain.CountryEntity
import java.util.Locale

/**
 * Uses the first list entry when the locale's country has no match, so an empty list throws
 * NoSuchElementException.
 */
fun List<CountryEntity>.findByLocale(locale: Locale): CountryEntity = findByCode(locale.country)
    ?: first()

/**
 * Returns null when the code is null or nothing matches. With duplicate codes, the first match
 * wins.
 */
fun List<CountryEntity>.findByCode(code: String?) = code?.let { countryCode ->
    find { it.code == countryCode }
}

fun CountryEntity.toCacheEntity(): com.weldaza.fma.core.data.cache.entities.CountryEntity {
    return com.weldaza.fma.core.data.cache.entities.CountryEntity(
        id = id,
        name = name,
        code = code,
        phoneCode = phoneCode
    )
}
