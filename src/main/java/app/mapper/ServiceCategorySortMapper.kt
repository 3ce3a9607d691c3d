/*
 * Builds a ServiceCategorySort from MembershipParam, keeping its id and mapping each sort field to
 * a column name.
 */
package app.mapper

import param.MembershipParam
import com.weldaza.fma.app.query.ServiceCategorySort
import com.weldaza.fma.core.domain.ServiceCategorySortOrderEntity

internal fun MembershipParam.toDomain(): ServiceCategorySort =
    ServiceCategorySort(id, sortOrders.map { (field, isAscending) -> field.toSortPair(isAscending) })

/**
 * Both constants map to same-named columns, so (TYPE, true) becomes ("type", true); the when has
 * no else branch.
 */
internal fun ServiceCategorySortOrderEntity.toSortPair(isAscending: Boolean): Pair<String, Boolean> =
    when (this) {
        ServiceCategorySortOrderEntity.NAME -> "name" to isAscending
        ServiceCategorySortOrderEntity.TYPE -> "type" to isAscending
    }
