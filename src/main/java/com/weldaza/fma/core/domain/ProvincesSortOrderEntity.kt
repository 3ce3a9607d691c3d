/*
 * Declares the two sort keys, ID and NAME, available for provinces.
 */
package com.weldaza.fma.core.domain

enum class ProvincesSortOrderEntity {
    ID, NAME
}
