package com.weldaza.fma.util

import java.util.Locale

/** Measurement conventions of a locale. */
object LocaleUtils {
    private val countriesUsingMiles = setOf("US", "GB", "LR", "MM")

    @JvmStatic
    fun usesMetricSystem(locale: Locale): Boolean = locale.country.uppercase() !in countriesUsingMiles
}
