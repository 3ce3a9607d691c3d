/*
 * A query for an owner's locations. The defaults request one page (page 0) with no size limit, not
 * limited to favorites, sorted by name.
 */
package app.fetch

import com.weldaza.fma.core.domain.WapLocationSortOrderEntity

data class FetchLocationsParam(
    val ownerId: Int,
    val limit: Int = Int.MAX_VALUE,
    val favoritesOnly: Boolean = false,
    val page: Int = 0,
    val sortOrders: List<Pair<WapLocationSortOrderEntity, Boolean>> = listOf(WapLocationSortOrderEntity.NAME to true),
)
