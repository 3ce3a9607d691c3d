/*
 * Wraps one Boolean, isSingleLocation, as a value type with equality.
 */
package com.weldaza.fma.feature.navigation.domain

data class LocationMode(
    val isSingleLocation: Boolean,
)
