/*
 * Builds a CountriesSort from a CountryParam by turning each (field, ascending) entry into a
 * column-name and direction pair.
 */
package app.mapper

import param.CountryParam
import sorting.CountriesSort
import com.weldaza.fma.core.domain.CountriesSortOrderEntity

internal fun CountryParam.toDomain(): CountriesSort =
    CountriesSort(sortOrders = sortOrders.map { (field, isAscending) -> field.toSortPair(isAscending) })

/**
 * The when has no else branch, so a new enum constant will not compile until it is mapped here.
 */
internal fun CountriesSortOrderEntity.toSortPair(isAscending: Boolean): Pair<String, Boolean> =
    when (this) {
        // For example, (NAME, false) becomes ("name", false).
        CountriesSortOrderEntity.ID -> "id" to isAscending
        CountriesSortOrderEntity.NAME -> "name" to isAscending
    }
