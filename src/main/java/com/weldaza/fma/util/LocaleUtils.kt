package com.weldaza.fma.util

import java.util.Locale

/** Measurement conventions of a locale. */
object LocaleUtils {
    private val countriesUsingMiles = setOf("US", "GB", "LR", "MM")

    /** [locale], or the device's default locale when none is given. */
    @JvmStatic
    fun orDefault(locale: Locale?): Locale = locale ?: Locale.getDefault()

    @JvmStatic
    fun usesMetricSystem(locale: Locale): Boolean = locale.country.uppercase() !in countriesUsingMiles
}
