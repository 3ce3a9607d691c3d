/*
 * Converts remote Country records to CountryEntity. A null code or name becomes an empty string,
 * while id and phoneCode pass through unchanged.
 */
package app.mapping

import com.weldaza.fma.core.data.remote.model.Country
import com.weldaza.fma.core.domain.CountryEntity

fun Country.toDomain(): CountryEntity {
    return CountryEntity(
        id = id,
        code = code ?: "",
        name = name ?: "",
        phoneCode = phoneCode
    )
}

/**
 * Order and size are kept, and an empty list maps to an empty list.
 */
fun List<Country>.toDomainList(): List<CountryEntity>{
    return this.map { it.toDomain() }
}
