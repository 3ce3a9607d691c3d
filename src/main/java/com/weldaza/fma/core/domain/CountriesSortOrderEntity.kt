/*
 * Declares the two sort keys, ID and NAME, available for countries.
 */
package com.weldaza.fma.core.domain

enum class CountriesSortOrderEntity {
    ID, NAME
}
