// Stand-in for androidx.compose.material3.DatePickerDefaults (Compose Material 3).
package androidx.compose.material3

import androidx.compose.ui.graphics.Color

object DatePickerDefaults {
    /** Every date is selectable. */
    val AllDates: SelectableDates = object : SelectableDates {}

    /**
     * Fixed colours and only eight parameters, whereas Compose reads its defaults from the colour
     * scheme.
     */
    fun colors(
        containerColor: Color = Color(0xFFECE6F0),
        currentYearContentColor: Color = Color(0xFF6750A4),
        selectedYearContainerColor: Color = Color(0xFF6750A4),
        selectedYearContentColor: Color = Color.White,
        selectedDayContainerColor: Color = Color(0xFF6750A4),
        selectedDayContentColor: Color = Color.White,
        todayContentColor: Color = Color(0xFF6750A4),
        todayDateBorderColor: Color = Color(0xFF6750A4),
    ) = DatePickerColors(
        containerColor, currentYearContentColor, selectedYearContainerColor, selectedYearContentColor,
        selectedDayContainerColor, selectedDayContentColor, todayContentColor, todayDateBorderColor,
    )
}
