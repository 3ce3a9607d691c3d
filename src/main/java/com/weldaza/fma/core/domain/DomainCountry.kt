package com.weldaza.fma.core.domain

/** The domain's country, as the cache mappers name it (beside the cache's own `CountryEntity` row). */
typealias DomainCountry = CountryEntity

typealias DomainCountryEntity = CountryEntity
