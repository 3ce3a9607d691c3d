/*
 * Converts the appointment details screen's arguments to and from a Bundle, and the two directions
 * use the same three keys. fromBundle requires both ids to be present. The region key is optional:
 * when it is absent, region falls back to an empty string. When region is present but holds null,
 * fromBundle throws instead.
 */
package com.weldaza.fma.feature.book

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments for the appointment details screen.
 */
public data class AppointmentDetailsActivityArgs(
    val appointmentVisitId: Long,
    val siteId: Long,
    val region: String,
) : NavArgs {
    /**
     * Each call builds a new Bundle. A key renamed here must be renamed in fromBundle too, or
     * reading the arguments back fails.
     */
    public fun toBundle(): Bundle {
        val result =
            Bundle()
        result.putLong("appointmentVisitId", this.appointmentVisitId)
        result.putLong("siteId", this.siteId)
        result.putString("region", this.region)
        return result
    }

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): AppointmentDetailsActivityArgs {
            // The class loader is set before any value is read from the bundle.
            bundle.classLoader = AppointmentDetailsActivityArgs::class.java.classLoader
            val __appointmentVisitId: Long
            // The containsKey check is needed because getLong returns 0 for a missing key. Without
            // it, an absent id would quietly become 0 instead of raising an error.
            if (bundle.containsKey("appointmentVisitId")) {
                __appointmentVisitId = bundle.getLong("appointmentVisitId")
            } else {
                throw IllegalArgumentException("Required argument \"appointmentVisitId\" is missing and does not have an android:defaultValue")
            }
            val __siteId: Long
            if (bundle.containsKey("siteId")) {
                __siteId = bundle.getLong("siteId")
            } else {
                throw IllegalArgumentException("Required argument \"siteId\" is missing and does not have an android:defaultValue")
            }
            val __region: String?
            if (bundle.containsKey("region")) {
                __region = bundle.getString("region")
                if (__region == null) {
                    throw IllegalArgumentException("Argument \"region\" is marked as non-null but was passed a null value.")
                }
            } else {
                __region = ""
            }
            return AppointmentDetailsActivityArgs(__appointmentVisitId, __siteId, __region)
        }
    }
}
