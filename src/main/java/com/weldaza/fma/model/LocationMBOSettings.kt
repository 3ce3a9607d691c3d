package com.weldaza.fma.model

import java.util.Locale

/**
 * Site settings of the selected location that the screens need for formatting and booking:
 * the studio's language tag, whether prices use the location's region currency, the location's
 * country, and which features the site allows.
 */
data class LocationMBOSettings(
    val siteId: String,
    val languageTag: String,
    val useRegionCurrency: Int,
    val locationCountryCode: String,
    val appointmentBookingEnabled: Boolean,
    val clientDocumentsEnabled: Boolean,
    val smsMessagesEnabled: Boolean,
) {
    companion object {
        /**
         * The locale for money and dates at the location: the studio's language, with the
         * location's country when the site uses the region currency. No settings: the device locale.
         */
        @JvmStatic
        fun getLocale(settings: LocationMBOSettings?): Locale {
            if (settings == null) return Locale.getDefault()
            val studioLocale = Locale.forLanguageTag(settings.languageTag)
            if (studioLocale.language.isEmpty()) return Locale.getDefault()
            return if (settings.useRegionCurrency != 0 && settings.locationCountryCode.isNotBlank()) {
                Locale.forLanguageTag("${studioLocale.language}-${settings.locationCountryCode.trim()}")
            } else {
                studioLocale
            }
        }
    }
}
