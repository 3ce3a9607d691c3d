/*
 * Builds a PassesSort from FindPassesParam, unwrapping the user id and translating each sort field
 * into a column name.
 */
package app.mapper

import param.FindPassesParam
import com.weldaza.fma.app.query.PassesSort
import com.weldaza.fma.core.domain.PassesSortOrderEntity

fun FindPassesParam.toDomain(): PassesSort =
    PassesSort(userId.value, activeOnly, page, size, sortOrders.map { (field, isAscending) -> field.toSortPair(isAscending) })

/**
 * STATUS sorts on "is_active", so (STATUS, false) becomes ("is_active", false); the others map to
 * matching snake_case names.
 */
fun PassesSortOrderEntity.toSortPair(isAscending: Boolean): Pair<String, Boolean> =
    when (this) {
        PassesSortOrderEntity.ID -> "id" to isAscending
        PassesSortOrderEntity.EXPIRATION_DATE -> "expiration_date" to isAscending
        PassesSortOrderEntity.PAYMENT_DATE -> "payment_date" to isAscending
        PassesSortOrderEntity.STATUS -> "is_active" to isAscending
    }
