/*
 * Renders the day's classes as one lazy column. The first row also carries the animated check-in
 * reminder card and the date header, so both scroll with the list. Each row uses either the V2
 * item built from a ClassListItemModel or the older item view, chosen by a development flag. Both
 * kinds get the same visibility switches and a click handler that reports the row's index to the
 * caller. Every row except the last draws a divider.
 */
package com.weldaza.fma.feature.book.classes.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.time.format.DateFormats
import com.weldaza.fma.core.domain.ClassEntity
import com.weldaza.fma.core.flags.DevelopmentFlags
import com.weldaza.fma.feature.book.classes.BookClassUtils
import com.weldaza.fma.feature.common.composables.ListHeaderView
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * The classes of the selected day: the check-in reminder prompt (while the alarm permission is wanted) and the
 * day's header above the first row, then one row per class.
 */
@Composable
fun BookClassesListView(
    classList: List<ClassEntity>,
    shouldPromptAlarmPermissions: State<Boolean>,
    selectedDate: LocalDate?,
    showDuration: Boolean,
    showInstructorName: Boolean,
    showResourceName: Boolean,
    showSubstituteInRed: Boolean,
    showClassCapacity: Boolean,
    modifier: Modifier = Modifier,
    onItemClicked: (position: Int) -> Unit,
    onAlarmPermissionPromptClick: () -> Unit,
) {
    LazyColumn(modifier = modifier) {
        // An empty classList makes no rows at all, so the prompt card and the date header are not
        // shown either, because both are emitted only inside the first item.
        itemsIndexed(classList) { index, classEntity ->
            val showDivider = index != classList.size - 1
            // Show the alarm permission check if it is required
            if (index == 0) {
                // Reading shouldPromptAlarmPermissions.value inside the item makes the card fade
                // and expand in, or shrink and fade out, whenever the State changes.
                AnimatedVisibility(
                    visible = shouldPromptAlarmPermissions.value,
                    enter = fadeIn() + expandVertically(),
                    exit = shrinkVertically() + fadeOut(),
                ) {
                    CheckInPromptCard(onClick = onAlarmPermissionPromptClick)
                }
                ListHeaderView(headerText = selectedDate?.format(DateFormats.dateHeader()).toString())
            }
            // The flag is read each time a row composes, so the row variant is decided per item
            // rather than once for the list.
            if (DevelopmentFlags.BOOK_CLASS_LIST_V2.isEnabled()) {
                // The V2 row takes no capacity switch, and its time text uses the 12-hour "h:mm a"
                // pattern, e.g. 6:30 PM.
                BookClassesListItemViewV2(
                    model = ClassListItemModel(
                        classEntity = classEntity,
                        showDuration = showDuration,
                        showResourceName = showResourceName,
                        showInstructorName = showInstructorName,
                        showSubstituteInRed = showSubstituteInRed,
                        showDivider = showDivider,
                        enabled = BookClassUtils.isEnabled(classEntity),
                        body1Options = ClassListItemModel.Body1Options(dateFormatter = DateTimeFormatter.ofPattern("h:mm a")),
                    ),
                    onClick = { onItemClicked(index) },
                )
            } else {
                // The older row receives showSubstituteInRed as its showReservedInRed parameter,
                // and it is the only variant that gets showClassCapacity.
                BookClassesListItemView(
                    classEntity = classEntity,
                    showDuration = showDuration,
                    showCapacity = showClassCapacity,
                    showReservedInRed = showSubstituteInRed,
                    showInstructor = showInstructorName,
                    enabled = BookClassUtils.isEnabled(classEntity),
                    showDivider = showDivider,
                    onClick = { onItemClicked(index) },
                )
            }
        }
    }
}
