/*
 * Shows a Material 3 date picker dialog and reports the chosen day to the caller as a UTC
 * timestamp string. The initial selection and the formatted result both use UTC midnight, so the
 * picked calendar day comes back as that same day whatever the device zone. Colors come from
 * AppColors, and accents use the Material 2 theme primary unless that primary is white.
 */
package com.weldaza.fma.core.compose

import androidx.compose.material.MaterialTheme
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.weldaza.gethotyoga.R
import com.weldaza.fma.core.compose.theme.AppColors
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/**
 * Confirm reports the formatted date and then calls onDismiss, so callers close the dialog only in
 * onDismiss. Cancel and outside taps call onDismiss alone.
 */
@Composable
fun BmaDatePicker(
    modifier: Modifier = Modifier,
    initialSelectedDate: LocalDate? = null,
    onDateSelected: (date: String) -> Unit,
    onDismiss: () -> Unit,
) {
    // The picker state works in UTC epoch millis, so the date is converted at UTC start of day. A
    // null initial date falls back to today's date as seen in the system default zone.
    val initialMillis = initialSelectedDate?.atStartOfDay(ZoneOffset.UTC)?.toInstant()?.toEpochMilli()
        ?: LocalDate.now().atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()

    val datePickerState = rememberDatePickerState(
        initialSelectedDateMillis = initialMillis,
        selectableDates = UpcomingDates
    )
    // This value is recomputed on each recomposition from the state. A selected day formats as
    // that date followed by T00:00:00. With no selection the value is an empty string, which
    // confirm passes on as is.
    val selectedDate = datePickerState.selectedDateMillis?.let {
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
        formatter.format(Instant.ofEpochMilli(it).atZone(ZoneOffset.UTC))
    } ?: ""

    DatePickerDialog(
        onDismissRequest = { onDismiss() },
        confirmButton = {
            Button(onClick = {
                onDateSelected(selectedDate)
                onDismiss()
            }, colors = ButtonDefaults.buttonColors(
                containerColor = AppColors.onPrimary,
                contentColor = if (MaterialTheme.colors.primary != Color.White) MaterialTheme.colors.primary else AppColors.secondary
            )) {
                Text(stringResource(id = R.string.ok_button))
            }
        },
        modifier = modifier,
        dismissButton = {
            Button(onClick = { onDismiss() }, colors = ButtonDefaults.buttonColors(
                containerColor = AppColors.onPrimary,
                contentColor = AppColors.secondary
            )) {
                Text(stringResource(id = R.string.cancel_button))
            }
        },
        colors = DatePickerDefaults.colors(
            containerColor = AppColors.onPrimary
        )
    ) {
        // showModeToggle = false keeps the picker in calendar mode. Each accent uses the theme
        // primary, with onPrimary for text on it, unless that primary is white. In that case it
        // uses AppColors.secondary, with AppColors.primary for text.
        DatePicker(state = datePickerState, showModeToggle = false, colors = androidx.compose.material3.DatePickerDefaults.colors(
            containerColor = AppColors.onPrimary,
            currentYearContentColor = if (MaterialTheme.colors.primary != Color.White) MaterialTheme.colors.primary else AppColors.secondary,
            selectedYearContainerColor = if (MaterialTheme.colors.primary != Color.White) MaterialTheme.colors.primary else AppColors.secondary,
            selectedYearContentColor = if (MaterialTheme.colors.primary != Color.White) MaterialTheme.colors.onPrimary else AppColors.primary,
            selectedDayContainerColor = if (MaterialTheme.colors.primary != Color.White) MaterialTheme.colors.primary else AppColors.secondary,
            selectedDayContentColor = if (MaterialTheme.colors.primary != Color.White) MaterialTheme.colors.onPrimary else AppColors.primary,
            todayContentColor = if (MaterialTheme.colors.primary != Color.White) MaterialTheme.colors.primary else AppColors.secondary,
            todayDateBorderColor = if (MaterialTheme.colors.primary != Color.White) MaterialTheme.colors.primary else AppColors.secondary
            ))
    }
}
