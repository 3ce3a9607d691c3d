/*
 * Builds a SubscriberTabSort from ContractParam, keeping its id and translating each sort field
 * into a column name.
 */
package app.mapper

import com.weldaza.fma.app.param.ContractParam
import com.weldaza.fma.app.query.SubscriberTabSort
import com.weldaza.fma.core.domain.SubscriberTabSortOrderEntity

internal fun ContractParam.toDomain(): SubscriberTabSort =
    SubscriberTabSort(id, sortOrders.map { (field, isAscending) -> field.toSortPair(isAscending) })

/**
 * The column names differ from the constants: ID sorts on "tab_id" and NAME on
 * "consumer_mode_name", so (NAME, true) becomes ("consumer_mode_name", true).
 */
internal fun SubscriberTabSortOrderEntity.toSortPair(isAscending: Boolean): Pair<String, Boolean> =
    when (this) {
        SubscriberTabSortOrderEntity.ID -> "tab_id" to isAscending
        SubscriberTabSortOrderEntity.NAME -> "consumer_mode_name" to isAscending
        SubscriberTabSortOrderEntity.SORT_ORDER -> "sort_order" to isAscending
    }
