package app.fetch

data class FetchLocationsParam(
    val ownerId: Int,
    val limit: Int = Int.MAX_VALUE,
    val favoritesOnly: Boolean = false,
)
