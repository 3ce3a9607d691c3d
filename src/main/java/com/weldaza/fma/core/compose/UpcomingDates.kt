/*
 * Limits a Material3 date picker to today onward, within the current and next year.
 */
package com.weldaza.fma.core.compose

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SelectableDates
import java.time.LocalDate
import java.time.ZoneOffset

@OptIn(ExperimentalMaterial3Api::class)
object UpcomingDates : SelectableDates {

    /**
     * Today's local date is taken at midnight UTC to match the UTC millis that the picker passes,
     * and any earlier value is rejected.
     */
    override fun isSelectableDate(utcTimeMillis: Long): Boolean {
        val today =
            LocalDate.now()
                .atStartOfDay(ZoneOffset.UTC)
                .toInstant()
                .toEpochMilli()
        return utcTimeMillis >= today
    }

    override fun isSelectableYear(year: Int): Boolean {
        val currentYear = LocalDate.now().year
        // until excludes the end, so for current year Y only Y and Y+1 pass.
        return year in currentYear until currentYear + 2
    }
}
