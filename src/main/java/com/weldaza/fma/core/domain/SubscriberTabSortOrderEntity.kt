/*
 * Declares three sort keys: ID, NAME, and the separate SORT_ORDER value.
 */
package com.weldaza.fma.core.domain

enum class SubscriberTabSortOrderEntity {
    ID, NAME, SORT_ORDER
}
