/*
 * Declares a single sort key, SALE_DATE, so purchase history has one ordering.
 */
package com.weldaza.fma.core.domain

enum class PurchaseHistorySortOrderEntity {
    SALE_DATE
}
