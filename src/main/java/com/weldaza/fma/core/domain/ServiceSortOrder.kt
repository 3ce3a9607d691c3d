/*
 * Declares three service ordering choices: alphabetical, and price ascending or descending.
 */
package com.weldaza.fma.core.domain

enum class ServiceSortOrder {
    ALPHABETICALLY,
    PRICE_ASCENDING,
    PRICE_DESCENDING
}
