/*
 * Builds a GenderOptionSort from FetchAccountsParam, passing the page through and mapping each
 * sort field to a column name.
 */
package app.mapper

import com.weldaza.fma.app.param.FetchAccountsParam
import com.weldaza.fma.app.query.GenderOptionSort
import com.weldaza.fma.core.domain.GenderOptionSortOrderEntity

internal fun FetchAccountsParam.toDomain(): GenderOptionSort =
    GenderOptionSort(page, sortOrders.map { (field, isAscending) -> field.toSortPair(isAscending) })

/**
 * NAME maps to "gender_option_name" rather than "name", so (NAME, true) yields
 * ("gender_option_name", true).
 */
internal fun GenderOptionSortOrderEntity.toSortPair(isAscending: Boolean): Pair<String, Boolean> =
    when (this) {
        GenderOptionSortOrderEntity.ID -> "id" to isAscending
        GenderOptionSortOrderEntity.NAME -> "gender_option_name" to isAscending
    }
