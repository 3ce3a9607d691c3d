/*
 * Builds a WapLocationSort from the page and the location param's sort entries.
 */
package app.mapper

import app.fetch.FetchLocationsParam
import com.weldaza.fma.app.query.WapLocationSort

internal fun FetchLocationsParam.toDomain(): WapLocationSort =
    WapLocationSort(page, sortOrders.map { (field, isAscending) -> field.toSortPair(isAscending) })
