/*
 * Builds a ProvincesSort whose country comes from converting the param's region with
 * toCacheEntity, plus column-name sort pairs.
 */
package app.mapper

import param.ProvinceParam
import sorting.ProvincesSort
import app.mapper2.toCacheEntity
import com.weldaza.fma.core.domain.ProvincesSortOrderEntity

internal fun ProvinceParam.toDomain(): ProvincesSort =
    ProvincesSort(
        country = this.region.toCacheEntity(),
        sortOrders = sortOrders.map { (field, isAscending) -> field.toSortPair(isAscending) })

/**
 * Exhaustive over both constants: (ID, true) becomes ("id", true) and (NAME, false) becomes
 * ("name", false).
 */
internal fun ProvincesSortOrderEntity.toSortPair(isAscending: Boolean): Pair<String, Boolean> =
    when (this) {
        ProvincesSortOrderEntity.ID -> "id" to isAscending
        ProvincesSortOrderEntity.NAME -> "name" to isAscending
    }
