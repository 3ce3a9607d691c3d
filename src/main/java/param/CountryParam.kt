package param

/** The countries, sorted by name unless [sortByName] is false. */
data class CountryParam(val sortByName: Boolean = true)
