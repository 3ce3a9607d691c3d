/*
 * Options for a locations request: an optional result limit and a favorites filter.
 */
package app.request

data class LocationsRequest(
    val limit: Int? = null,
    val favoritesOnly: Boolean = false,
)
