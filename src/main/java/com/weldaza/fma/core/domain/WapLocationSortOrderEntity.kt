package com.weldaza.fma.core.domain

/**
 * This enum is used to sort locations.
 */
enum class WapLocationSortOrderEntity {
    NAME,
    COUNTRY,
    CITY,
    STATE
}
