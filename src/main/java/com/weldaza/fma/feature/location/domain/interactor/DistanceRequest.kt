package com.weldaza.fma.feature.location.domain.interactor

import com.weldaza.fma.core.domain.WapLocationEntity

/**
 * The studios to measure the distance to; with [allowFallback] they are measured from the selected studio
 * when the device location is unknown.
 */
data class DistanceRequest(
    val locations: List<WapLocationEntity>,
    val withUnit: Boolean = false,
    val allowFallback: Boolean = false,
) {
    fun isFallbackAllowed() = allowFallback
}
