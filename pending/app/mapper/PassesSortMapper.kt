package app.mapper

import com.weldaza.fma.app.param.FindPassesParam
import com.weldaza.fma.app.query.PassesSort
import com.weldaza.fma.core.domain.PassesSortOrderEntity

internal fun FindPassesParam.toDomain(): PassesSort =
    PassesSort(query.value, isAscending, offset, limit, sortOrders.map { (field, isAscending) -> field.toSortPair(isAscending) })

internal fun PassesSortOrderEntity.toSortPair(isAscending: Boolean): Pair<String, Boolean> =
    when (this) {
        PassesSortOrderEntity.ID -> "id" to isAscending
        PassesSortOrderEntity.EXPIRATION_DATE -> "expiration_date" to isAscending
        PassesSortOrderEntity.PAYMENT_DATE -> "payment_date" to isAscending
        PassesSortOrderEntity.STATUS -> "is_active" to isAscending
    }
