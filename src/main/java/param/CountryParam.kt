package param

import com.weldaza.fma.core.domain.CountriesSortOrderEntity

/** The countries, ordered by [sortOrders] ((field, ascending) pairs; by name unless told otherwise). */
data class CountryParam(
    val sortOrders: List<Pair<CountriesSortOrderEntity, Boolean>> = listOf(CountriesSortOrderEntity.NAME to true),
)
