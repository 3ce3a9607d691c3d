package sorting

/** How the cached countries are ordered: (column, ascending) pairs, first pair first. */
data class CountriesSort(val sortOrders: List<Pair<String, Boolean>>)
