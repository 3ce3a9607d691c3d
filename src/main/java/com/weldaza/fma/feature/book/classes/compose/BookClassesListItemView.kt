/*
 * Composes one schedule row from a `ClassEntity`. `enabled` decides both the text colour and
 * whether taps are accepted. The time line is built per `ScheduleTime` variant, and the instructor
 * and places-left lines appear only when their flags allow and the data supplies a value. An
 * optional divider closes the row.
 */
package com.weldaza.fma.feature.book.classes.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.weldaza.fma.core.compose.ListItemDivider
import com.weldaza.fma.core.compose.theme.AppColors
import com.weldaza.fma.core.domain.BookingStatus
import com.weldaza.fma.core.domain.ClassEntity
import com.weldaza.fma.core.domain.Instructor
import com.weldaza.fma.core.domain.ScheduleTime
import com.weldaza.fma.core.domain.formatDateRange
import com.weldaza.gethotyoga.R
import datetime.formatTime
import mapping.toDisplayName

/** The first class row: name, time (and duration), instructor and places left. */
@Composable
fun BookClassesListItemView(
    modifier: Modifier = Modifier,
    classEntity: ClassEntity,
    showDuration: Boolean,
    showCapacity: Boolean,
    showReservedInRed: Boolean,
    showInstructor: Boolean,
    enabled: Boolean,
    showDivider: Boolean,
    onClick: () -> Unit,
) {
    // Disabled rows draw every text line in the border colour to look greyed out.
    val textColor = if (enabled) AppColors.secondary else AppColors.border
    // `clickable` is added only when enabled, so a disabled row ignores taps and shows no ripple.
    // The caller's modifier is kept in both cases, with `fillMaxWidth` appended after it.
    Column(modifier = (if (enabled) modifier.clickable { onClick() } else modifier).fillMaxWidth()) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(text = classEntity.name, style = MaterialTheme.typography.body1.copy(color = textColor))
            // `AllDay` shows a to-be-determined text. A scheduled class joins its start time and
            // date range with the dot divider. The range is dropped when `showDuration` is false
            // or the range is empty, leaving just the start time.
            val time = when (val dateTime = classEntity.dateTime) {
                is ScheduleTime.AllDay -> stringResource(R.string.time_to_be_determined)
                is ScheduleTime.ClassTimeScheduled -> listOfNotNull(
                    dateTime.start.toLocalTime().formatTime(),
                    classEntity.formatDateRange().takeIf { showDuration && it.isNotEmpty() },
                ).joinToString(" ${stringResource(R.string.dot_divider)} ")
            }
            Text(text = time, style = MaterialTheme.typography.body2.copy(color = textColor))
            // The instructor line needs both `showInstructor` and a non-null display name.
            if (showInstructor) {
                classEntity.instructor.toDisplayName()?.let { name ->
                    val substitute = classEntity.instructor is Instructor.ClassTypeOnline
                    Text(
                        text = name,
                        style = MaterialTheme.typography.caption.copy(
                            color = if (substitute && showReservedInRed) AppColors.highlight else AppColors.tertiary
                        ),
                    )
                }
            }
            if (showCapacity) {
                // Only `Available` and `BookablePaid` carry a spot count; every other state yields
                // null, so no capacity line appears even when `showCapacity` is true. For example,
                // 3 available spots in a class of 20 passes 3 and 20 to the string.
                val spots = when (val status = classEntity.bookabilityState) {
                    is BookingStatus.Available -> status.availableSpots
                    is BookingStatus.BookablePaid -> status.availableSpots
                    else -> null
                }
                spots?.let {
                    Text(
                        text = stringResource(R.string.class_spots_available_out_of, it, classEntity.capacity),
                        style = MaterialTheme.typography.caption.copy(color = AppColors.tertiary),
                    )
                }
            }
        }
        // The divider sits outside the padded column, so it spans the row's full width.
        if (showDivider) ListItemDivider()
    }
}
