package sorting

import com.weldaza.fma.core.data.cache.entities.CountryEntity

/** The cached provinces of [country] and how they are ordered: (column, ascending) pairs, first pair first. */
data class ProvincesSort(val country: CountryEntity, val sortOrders: List<Pair<String, Boolean>>)
