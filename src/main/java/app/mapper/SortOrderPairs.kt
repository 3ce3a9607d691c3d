/*
 * Maps domain sort orders to cache column names, each paired with its direction.
 */
package app.mapper

import com.weldaza.fma.core.domain.PaymentMethodSortOrderEntity
import com.weldaza.fma.core.domain.PurchaseHistorySortOrderEntity

/**
 * The exhaustive when stops compilation if a new sort order is added without a column.
 */
internal fun PaymentMethodSortOrderEntity.toSortPair(isAscending: Boolean): Pair<String, Boolean> =
    when (this) {
        PaymentMethodSortOrderEntity.TYPE -> "type" to isAscending
        // Sorting by studio name uses the site_name column.
        PaymentMethodSortOrderEntity.STUDIO_NAME -> "site_name" to isAscending
    }

/**
 * Purchase history currently has one sort key, the sale date.
 */
internal fun PurchaseHistorySortOrderEntity.toSortPair(isAscending: Boolean): Pair<String, Boolean> =
    when (this) {
        PurchaseHistorySortOrderEntity.SALE_DATE -> "sale_date" to isAscending
    }
