// Stand-in for androidx.compose.material3.DatePickerColors (Compose Material 3).
package androidx.compose.material3

import androidx.compose.ui.graphics.Color

/**
 * Compose's class has many more colour fields.
 */
class DatePickerColors(
    val containerColor: Color,
    val currentYearContentColor: Color,
    val selectedYearContainerColor: Color,
    val selectedYearContentColor: Color,
    val selectedDayContainerColor: Color,
    val selectedDayContentColor: Color,
    val todayContentColor: Color,
    val todayDateBorderColor: Color,
)
