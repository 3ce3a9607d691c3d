package com.weldaza.fma.feature.book.classes

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.weldaza.fma.core.compose.theme.AppColors
import com.weldaza.fma.core.domain.ClassEntity
import com.weldaza.fma.feature.book.classes.compose.BookClassesListView
import com.weldaza.fma.feature.book.classes.compose.BookClassesShimmerListItemViewV2
import com.weldaza.fma.feature.common.composables.AvailabilityState
import com.weldaza.fma.feature.common.composables.MessageCard
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale

/**
 * The schedule screen: the week strip (a page per week, a cell per day showing whether it has classes), then
 * the selected day's classes, placeholders while they load, or the empty day's message.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun BookClassesScreen(fragment: BookClassesFragment) {
    val calendar = fragment.calendarViewModel
    val classes = fragment.classesViewModel
    val weeks by calendar.weeks.observeAsState()
    val selectedDate by calendar.selectedDate.observeAsState()
    val dayClasses by classes.classesOfDay.observeAsState(emptyList())
    val isLoading by classes.isLoading.observeAsState(true)
    val shouldPromptAlarmPermissions = fragment.userViewModel.shouldPromptAlarmPermissions.observeAsState(false)

    val pagerState = key(weeks == null) {
        rememberPagerState(pageCount = BookClassesFragmentOnCreateViewPagerStateClosure4x1x1x1x1x1x1(weeks))
    }
    LaunchedEffect(weeks, selectedDate) {
        BookClassesFragmentOnCreateViewClosure4x1x1x1x1x1x1(pagerState, fragment).invoke(this)
    }
    val onDateClick = remember(fragment) { BookClassesFragmentOnCreateViewClosure4x1x1x1x1x1x2(fragment) }

    Column(modifier = Modifier.fillMaxWidth()) {
        HorizontalPager(state = pagerState, modifier = Modifier.testTag("week_pager")) { page ->
            weeks?.getOrNull(page)?.let { week ->
                WeekRow(week = week, selectedDate = selectedDate, onDateClick = { date -> onDateClick(page, date) })
            }
        }
        when {
            isLoading -> Column(modifier = Modifier.testTag("classes_loading")) {
                repeat(3) { BookClassesShimmerListItemViewV2(showDivider = it < 2) }
            }
            dayClasses.isEmpty() -> MessageCard(state = fragment.buildEmptyMessageCardState())
            else -> BookClassesListView(
                classList = dayClasses,
                shouldPromptAlarmPermissions = shouldPromptAlarmPermissions,
                selectedDate = selectedDate,
                showDuration = true,
                showInstructorName = true,
                showResourceName = true,
                showSubstituteInRed = true,
                showClassCapacity = true,
                onItemClicked = { index -> dayClasses.getOrNull(index)?.let { fragment.openClass(it) } },
                onAlarmPermissionPromptClick = fragment::goToAlarmSettings,
            )
        }
    }
}

/** A week of the strip: each day's initial and number; the selected day and the days with classes stand out. */
@Composable
private fun WeekRow(week: Map<LocalDate, AvailabilityState>, selectedDate: LocalDate?, onDateClick: (LocalDate) -> Unit) {
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        week.forEach { (date, state) ->
            val color = when {
                date == selectedDate -> MaterialTheme.colors.primary
                state is AvailabilityState.PastState || state is AvailabilityState.UnavailableState -> AppColors.border
                else -> AppColors.secondary
            }
            Column(
                modifier = Modifier
                    .weight(1f)
                    .testTag("day_$date")
                    .clickable(enabled = state !is AvailabilityState.PastState) { onDateClick(date) },
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(text = date.dayOfWeek.getDisplayName(TextStyle.NARROW, Locale.getDefault()), color = color)
                Text(text = date.dayOfMonth.toString(), color = color)
            }
        }
    }
}

/** The classes of the day as the fragment opens them. */
internal fun BookClassesFragment.openClass(classEntity: ClassEntity) = navigateToClassDetails(requireView(), classEntity)
