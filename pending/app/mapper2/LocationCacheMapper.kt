package app.mapper2

import com.weldaza.fma.core.data.cache.entities.WapLocationEntity

fun WapLocationEntity.toDomain() = com.weldaza.fma.core.domain.WapLocationEntity(
    id = id,
    timezoneOffset = timezoneOffset,
    name = name,
    address = address,
    country = country,
    city = city,
    state = state,
    longitude = longitude,
    latitude = latitude,
    email = email,
    categoryId = categoryId
)
