/*
 * Builds a PurchaseHistorySort from ScheduleParam with the query text, paging values and sort
 * pairs.
 */
package app.mapper

import com.weldaza.fma.app.param.ScheduleParam
import com.weldaza.fma.app.query.PurchaseHistorySort

/**
 * Arguments are positional, so their order must match the constructor.
 */
internal fun ScheduleParam.toDomain(): PurchaseHistorySort =
    PurchaseHistorySort(
        query.value,
        startDate,
        offset,
        limit,
        sortOrders.map { (field, isAscending) -> field.toSortPair(isAscending) })
