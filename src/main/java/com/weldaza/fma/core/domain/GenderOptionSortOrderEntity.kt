/*
 * Declares the two sort keys, ID and NAME, available for gender options.
 */
package com.weldaza.fma.core.domain

enum class GenderOptionSortOrderEntity {
    ID,
    NAME
}
