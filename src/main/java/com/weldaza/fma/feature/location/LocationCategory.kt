package com.weldaza.fma.feature.location

/**
 * Enum to represent the different categories of locations that can be displayed.
 */
enum class LocationCategory {
    CURRENT_LOCATION,
    FAVORITES,
    NEAR_ME
}
