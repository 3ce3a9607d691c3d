/*
 * Renders one row of a class-booking list in Jetpack Compose, a shimmer placeholder row with a
 * matching layout, and an extension that hosts the row inside a ComposeView. The public row reads
 * a ClassListItemModel and hands it to private helpers: Headline for the name and virtual icon,
 * Body1 for time and staff, Body2 for location and full or waitlist status, and BookingStatus for
 * a trailing chip. The model's enabled flag reaches every helper: it gates the click handler and
 * the chip, and it swaps colors for the muted border color. Show flags on the model decide whether
 * the avatar, instructor, room, duration and divider appear.
 */
package com.weldaza.fma.feature.book.classes.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldaza.fma.core.compose.Avatar
import com.weldaza.fma.core.compose.ListItemDivider
import com.weldaza.fma.core.compose.Shimmer
import com.weldaza.fma.core.compose.theme.AppColors
import com.weldaza.fma.core.compose.theme.BmaTheme
import com.weldaza.fma.core.compose.utils.UiText
import com.weldaza.fma.core.domain.BookingState
import com.weldaza.fma.core.domain.BookingStatus
import com.weldaza.fma.core.domain.Instructor
import com.weldaza.fma.core.domain.RoomSelection
import com.weldaza.fma.core.domain.ScheduleTime
import com.weldaza.fma.core.domain.formatDateRange
import com.weldaza.fma.core.domain.getDurationInMinutes
import com.weldaza.fma.feature.authentication.domain.interactor.FeatureFlag
import com.weldaza.fma.feature.book.BookingChipState
import com.weldaza.fma.feature.book.BookingStatusChip
import com.weldaza.fma.feature.location.CircleIcon
import com.weldaza.fma.util.LocaleUtils
import com.weldaza.gethotyoga.R
import datetime.formatDateTime
import datetime.formatTime
import datetime.zoneNameIfForeign
import java.util.Locale
import mapping.toAvatarImage
import mapping.toDisplayName

@Composable
fun BookClassesListItemViewV2(
    model: ClassListItemModel,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Disabled rows are still drawn but get no click handler; the caller's modifier is kept in
    // both branches, so size or padding passed in still applies.
    val clickModifier = if (model.enabled) {
        modifier.clickable { onClick() }
    } else {
        modifier
    }
    Column(
        modifier = clickModifier
            .fillMaxWidth()
            .background(AppColors.onPrimary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        Row(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth()
        ) {
            // weight(1f) gives this inner Row whatever width is left after the unweighted
            // BookingStatus chip is measured, so the chip keeps its place at the end.
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Disabled rows draw the avatar at half opacity, matching the muted text colors
                // used elsewhere.
                val avatarModifier = if (model.enabled) Modifier else Modifier.alpha(.5f)
                if (model.showAvatar) {
                    // With showInstructorName off, the avatar slot is still drawn at 40dp but is
                    // given a null image instead of the instructor's.
                    Avatar(
                        avatarModifier,
                        Avatar.ImageAvatar(
                            if (model.showInstructorName) model.classEntity.instructor.toAvatarImage() else null,
                            40.dp
                        )
                    )
                }
                Column(
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Headline(model)
                    Body1(model)
                    Body2(model)
                }
            }
            BookingStatus(model = model)
        }
        // The divider sits outside the padded Row, so it is not inset by the 16dp row padding.
        if (model.showDivider) {
            ListItemDivider()
        }
    }
}

/**
 * Mirrors the real row's geometry while data loads: 16dp padding, a 40dp circle where the avatar
 * goes, then three rounded bars at full, 60% and 40% width for the headline and two body lines. It
 * has no chip and no click handling.
 */
@Composable
fun BookClassesShimmerListItemViewV2(showDivider: Boolean) {
    val shape = RoundedCornerShape(24.dp)

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Row(modifier = Modifier.weight(1f)) {
                Column {
                    Shimmer(
                        modifier = Modifier
                            .size(40.dp)
                            .clip(CircleShape)
                            .fillMaxWidth()
                    )
                }
                Column(modifier = Modifier.padding(start = 16.dp)) {
                    Shimmer(
                        modifier = Modifier
                            .height(21.dp)
                            .fillMaxWidth(),
                        shape = shape
                    )
                    // 2dp gaps between bars stand in for spacing between the text lines.
                    Spacer(Modifier.size(2.dp))
                    Shimmer(
                        modifier = Modifier
                            .height(20.dp)
                            .fillMaxWidth(.6f),
                        shape = shape
                    )
                    Spacer(Modifier.size(2.dp))
                    Shimmer(
                        modifier = Modifier
                            .height(16.dp)
                            .fillMaxWidth(.4f),
                        shape = shape
                    )
                }
            }
        }
        if (showDivider) {
            ListItemDivider()
        }
    }
}

/**
 * Emits two children straight into the caller's Column: the time line, then the staff line.
 */
@Composable
private fun Body1(model: ClassListItemModel) {
    TimeDetails(model)
    ClassStaffDetails(model)
}

@Composable
private fun Body2(model: ClassListItemModel) {
    // The location line depends on FeatureFlag; the full or waitlist status line is considered
    // either way.
    if (FeatureFlag.value()) {
        LocationDistance(model)
    }
    ClassStatus(model = model)
}

@Composable
private fun BookingStatus(model: ClassListItemModel) {
    // Disabled rows never show a chip, whatever their booking state.
    if (!model.enabled) return
    // Only booked and waitlisted classes get a booking chip.
    val chipState = when (val status = model.classEntity.bookabilityState) {
        is BookingStatus.Booked -> {
            // A checked-in booking maps to the Booked chip; a booking that is not checked in maps
            // to the Open chip.
            if (status.isCheckedIn) {
                BookingChipState.Booked
            } else {
                BookingChipState.Open
            }
        }

        is BookingStatus.Waitlisted -> BookingChipState.Waitlisted(status.waitlistPosition)
        else -> null
    }
    // When no chip applies, nothing is emitted, so the 8dp start padding does not take space
    // either.
    if (chipState != null) {
        BookingStatusChip(
            modifier = Modifier.padding(start = 8.dp),
            state = chipState
        )
    }
}

/**
 * The safe cast selects the branch: let returns the Row's Unit, which is non-null, so the run
 * block executes only when the state is not Cancelled.
 */
@Composable
private fun ClassStaffDetails(model: ClassListItemModel) {
    (model.classEntity.bookabilityState as? BookingStatus.Cancelled)?.let {
        Row(
            modifier = Modifier.padding(top = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = stringResource(R.string.class_cancelled),
                style = MaterialTheme.typography.caption.copy(
                    color = if (model.enabled) AppColors.sheen else AppColors.border
                )
            )
        }
    } ?: run {
        // If a class is cancelled, only show the cancelled text, not any other
        // information about the staff.
        val instructor = model.classEntity.instructor.toDisplayName()
        // Only a RoomSelection.Room resource provides a name; any other resource leaves room null
        // and hides the room text.
        val room = (model.classEntity.resource as? RoomSelection.Room)?.name
        // An Instructor.ClassTypeOnline instructor adds the substitute pill label ahead of the
        // name and can switch the name to the highlight color.
        val isVirtual = model.classEntity.instructor is Instructor.ClassTypeOnline
        // The Row is emitted only if at least one part will print. For example, showInstructorName
        // true with a null display name and showResourceName false gives no Row and no extra 4dp
        // top gap.
        if ((model.showInstructorName && instructor != null) || (model.showResourceName && room != null)) {
            Row(
                modifier = Modifier.padding(top = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                if (isVirtual) {
                    Text(
                        text = stringResource(R.string.profile_schedule_substitute_label),
                        modifier = Modifier
                            .background(
                                if (model.enabled) AppColors.labelBackground else AppColors.labelBackground.copy(alpha = 0.5f),
                                RoundedCornerShape(4.dp)
                            )
                            .padding(horizontal = 6.dp, vertical = 1.dp),
                        style = MaterialTheme.typography.caption.copy(
                            color = if (model.enabled) AppColors.secondary else AppColors.border
                        )
                    )
                }
                var instructorColor = AppColors.tertiary
                // The highlight color needs both the ClassTypeOnline instructor and
                // showSubstituteInRed; a disabled row overrides it with the border color below.
                if (isVirtual && model.showSubstituteInRed) {
                    instructorColor = AppColors.highlight
                }
                if (model.showInstructorName && instructor != null) {
                    Text(
                        text = instructor,
                        modifier = if (isVirtual) Modifier.padding(start = 2.dp) else Modifier,
                        style = MaterialTheme.typography.caption.copy(
                            color = if (!model.enabled) AppColors.border else instructorColor
                        )
                    )
                }
                if (model.showResourceName && room != null) {
                    // The dot divider appears only between a printed instructor and room, so a
                    // room-only line starts with the room name.
                    if (model.showInstructorName && instructor != null) {
                        Text(
                            text = stringResource(R.string.dot_divider),
                            modifier = Modifier.padding(horizontal = 4.dp),
                            style = MaterialTheme.typography.caption.copy(
                                color = if (model.enabled) AppColors.tertiary else AppColors.border
                            )
                        )
                    }
                    // The room name is capped at one line with an ellipsis, while the instructor
                    // text has no line limit.
                    Text(
                        text = room,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.caption.copy(
                            color = if (model.enabled) AppColors.tertiary else AppColors.border
                        )
                    )
                }
            }
        }
    }
}

/**
 * Returns null when no status applies and Unit after emitting the Text; Body2 ignores the result.
 * Only the two full states produce text, colored from body2Options.
 */
@Composable
private fun ClassStatus(model: ClassListItemModel): Unit? {
    val statusText: String? = when (model.classEntity.bookabilityState) {
        is BookingStatus.ClassStatusWaitlistFull -> stringResource(R.string.class_is_full_waitlist)
        is BookingStatus.ClassStatusFull -> stringResource(R.string.class_is_full)
        else -> null
    }
    return statusText?.let {
        Text(
            text = it,
            modifier = Modifier.padding(top = 4.dp),
            style = MaterialTheme.typography.caption.copy(
                color = (if (model.enabled) model.body2Options.enabledTextColor else model.body2Options.disabledTextColor)
            ),
        )
    }
}

@Composable
private fun Headline(model: ClassListItemModel) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Any content format other than BookingState.InPerson gets the livestream icon; the 4dp
        // top padding nudges it toward the first text line's baseline.
        if (model.classEntity.contentFormat !is BookingState.InPerson) {
            Icon(
                painter = painterResource(R.drawable.ic_livestream),
                contentDescription = stringResource(R.string.virtual_class_icon_description),
                modifier = Modifier.padding(
                    start = 0.dp,
                    top = 4.dp,
                    end = 8.dp,
                    bottom = 0.dp
                ),
                tint = if (model.enabled) AppColors.secondary else AppColors.border,
            )
        }

        // Class names wrap to at most two lines before ellipsizing.
        Text(
            text = model.classEntity.name,
            style = MaterialTheme.typography.body1.copy(
                color = if (model.enabled) AppColors.secondary else AppColors.border,
                fontWeight = FontWeight.Medium
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
    }
}

@Composable
private fun LocationDistance(model: ClassListItemModel): Unit? {
    val textColor = if (model.enabled) model.body2Options.enabledTextColor else model.body2Options.disabledTextColor
    // The whole location row is skipped when distanceInLocaleUnits is null, even if a location
    // name exists.
    return model.classEntity.distanceInLocaleUnits?.let { distance ->
        Row(
            modifier = Modifier.padding(top = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            CircleIcon(
                R.drawable.ic_location_on,
                16.dp,
                2.dp,
                Modifier.padding(end = 4.dp),
                iconTint = model.body2Options.iconColor
            )
            // weight(1f, false) lets a long location name shrink and ellipsize so the divider and
            // distance stay visible, without stretching a short name across the row.
            Text(
                text = model.classEntity.location.locationName,
                modifier = Modifier.weight(1f, false),
                style = MaterialTheme.typography.caption.copy(
                    color = textColor
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Text(
                text = stringResource(R.string.dot_divider),
                modifier = Modifier.padding(horizontal = 4.dp),
                style = MaterialTheme.typography.caption.copy(
                    color = textColor
                )
            )
            // The unit string is picked from the device's default Locale on each composition; the
            // distance number is used as given and not converted.
            val locale = Locale.getDefault()
            val distanceText = if (
                LocaleUtils.usesMetricSystem(
                    locale
                )
            ) {
                // The distance value is passed as the format argument of the kilometers or miles
                // string resource.
                stringResource(R.string.kilometers_near_you, distance)
            } else {
                stringResource(R.string.miles_near_you, distance)
            }

            Text(
                text = distanceText,
                style = MaterialTheme.typography.caption.copy(
                    color = textColor
                )
            )
        }
    }
}

/**
 * The three vars are filled as side effects inside the when and are read afterwards only by the
 * alternate format. For AllDay they all stay empty, fullDate becomes the to-be-determined text,
 * and an alternate format then receives three empty strings.
 */
@Composable
private fun TimeDetails(model: ClassListItemModel) {
    var date = ""
    var startTime = ""
    var dateRange = ""
    val fullDate = when (val time = model.classEntity.dateTime) {
        is ScheduleTime.AllDay -> {
            stringResource(R.string.time_to_be_determined)
        }

        is ScheduleTime.ClassTimeScheduled -> {
            date = time.start.formatDateTime(model.body1Options.dateFormatter, false) ?: "null"
            // A zone name is added only when zoneNameIfForeign returns one, wrapped in spaces,
            // giving for example date + space + zone + space.
            time.start.zoneNameIfForeign?.let {
                date += stringResource(R.string.space) + it + stringResource(R.string.space)
            }
            // startTime holds just the clock time of the start, used by the alternate format.
            startTime = time.start.toLocalTime().formatTime() ?: ""
            // The range suffix needs both showDuration and a positive duration. A zero-minute
            // class shows only the date, and dateRange stays empty for the alternate format too,
            // so the output looks like date · range only when both hold.
            if (model.showDuration && model.classEntity.getDurationInMinutes() > 0) {
                val dateWithRange = date + stringResource(R.string.space) + stringResource(R.string.dot_divider) +
                    stringResource(R.string.space) + model.classEntity.formatDateRange()
                // formatDateRange is called a second time so the bare range, without the date
                // prefix, can go to the alternate format.
                dateRange = model.classEntity.formatDateRange()
                dateWithRange
            } else {
                date
            }
        }
    }
    // When an alternate format resource is set, it replaces fullDate completely, receiving date,
    // startTime and dateRange as positional arguments in that order.
    val classDateText = model.body1Options.alternateDateFormat?.let { format ->
        UiText.fromResource(
            format,
            date,
            startTime,
            dateRange
        ).asString()
    } ?: fullDate
    Text(
        text = classDateText,
        modifier = Modifier.padding(top = 4.dp),
        style = MaterialTheme.typography.body2.copy(
            color = if (model.enabled) AppColors.secondary else AppColors.border,
            fontSize = 13.sp
        )
    )
}

/**
 * Lets View-based lists host the row: each call replaces the ComposeView's content with the row
 * wrapped in BmaTheme, using the default modifier.
 */
fun ComposeView.inflate(model: ClassListItemModel, onClick: () -> Unit) {
    setContent {
        BmaTheme {
            BookClassesListItemViewV2(
                model,
                onClick = onClick
            )
        }
    }
}
