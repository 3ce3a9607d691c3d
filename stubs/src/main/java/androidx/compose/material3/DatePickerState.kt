// Stand-in for androidx.compose.material3.DatePickerState (Compose Material 3): the selected date, as UTC
// midnight milliseconds, limited to the selectable dates.
package androidx.compose.material3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import java.time.Instant
import java.time.ZoneOffset

class DatePickerState(initialSelectedDateMillis: Long?, val selectableDates: SelectableDates) {
    var selectedDateMillis: Long? by mutableStateOf(initialSelectedDateMillis)

    /** Selects [utcTimeMillis] when the selectable dates allow it; returns whether it did. */
    fun select(utcTimeMillis: Long): Boolean {
        val year = Instant.ofEpochMilli(utcTimeMillis).atZone(ZoneOffset.UTC).year
        if (!selectableDates.isSelectableYear(year) || !selectableDates.isSelectableDate(utcTimeMillis)) return false
        selectedDateMillis = utcTimeMillis
        return true
    }
}

@Composable
fun rememberDatePickerState(
    initialSelectedDateMillis: Long? = null,
    selectableDates: SelectableDates = DatePickerDefaults.AllDates,
): DatePickerState = remember { DatePickerState(initialSelectedDateMillis, selectableDates) }
