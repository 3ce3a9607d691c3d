package param

import com.weldaza.fma.core.domain.CountryEntity
import com.weldaza.fma.core.domain.ProvincesSortOrderEntity

/** The provinces (states) of [region], ordered by [sortOrders] ((field, ascending) pairs; by name unless told otherwise). */
data class ProvinceParam(
    val region: CountryEntity,
    val sortOrders: List<Pair<ProvincesSortOrderEntity, Boolean>> = listOf(ProvincesSortOrderEntity.NAME to true),
)
