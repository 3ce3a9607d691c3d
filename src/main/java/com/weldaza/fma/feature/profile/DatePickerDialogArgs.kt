/*
 * Carries the date picker's arguments through a navigation Bundle: toBundle writes each field
 * under its property name and fromBundle reads the same keys back, so a key renamed on one side
 * only loses that value.
 */
package com.weldaza.fma.feature.profile

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of the date picker: the dates as epoch days, and the key its result is set under. */
data class DatePickerDialogArgs(
    val initialDateEpochDay: Long,
    val minDateEpochDay: Long,
    val maxDateEpochDay: Long,
    val shouldPerformClick: Boolean = false,
    val resultKey: String,
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putLong("initialDateEpochDay", initialDateEpochDay)
        putLong("minDateEpochDay", minDateEpochDay)
        putLong("maxDateEpochDay", maxDateEpochDay)
        putBoolean("shouldPerformClick", shouldPerformClick)
        putString("resultKey", resultKey)
    }

    companion object {
        /**
         * Missing dates read back as 0 and a missing flag as false, while a missing resultKey
         * throws IllegalArgumentException.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): DatePickerDialogArgs = DatePickerDialogArgs(
            bundle.getLong("initialDateEpochDay"),
            bundle.getLong("minDateEpochDay"),
            bundle.getLong("maxDateEpochDay"),
            bundle.getBoolean("shouldPerformClick", false),
            requireNotNull(bundle.getString("resultKey")) { "Required argument \"resultKey\" is missing" },
        )
    }
}
