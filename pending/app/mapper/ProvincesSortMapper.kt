package app.mapper

import com.weldaza.fma.app.param.ProvinceParam
import com.weldaza.fma.app.query.ProvincesSort
import com.weldaza.fma.core.data.mapper.toCacheEntity
import com.weldaza.fma.core.domain.ProvincesSortOrderEntity

internal fun ProvinceParam.toDomain(): ProvincesSort =
    ProvincesSort(
        country = this.countryParam.toCacheEntity(),
        sortOrders = sortOrders.map { (field, isAscending) -> field.toSortPair(isAscending) })

internal fun ProvincesSortOrderEntity.toSortPair(isAscending: Boolean): Pair<String, Boolean> =
    when (this) {
        ProvincesSortOrderEntity.ID -> "id" to isAscending
        ProvincesSortOrderEntity.NAME -> "name" to isAscending
    }
