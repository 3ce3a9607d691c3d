package com.weldaza.fma.util

import android.content.Context

/** Analytics of the location-gated check-in: the member's booking activity at a studio finished. */
object PluginAnalyticsUtils {
    /** A booking at site [vendorId], location [locationId] was completed from [context]'s screen (cancelled from Home). */
    @JvmStatic
    fun trackCheckoutActivityCompleted(context: Context, vendorId: Int, locationId: Int) {
        Analytics.getInstance().logEvent(
            "CheckoutActivityCompleted",
            mapOf("vendorId" to vendorId.toString(), "locationId" to locationId.toString(), "app" to context.packageName),
        )
    }
}
