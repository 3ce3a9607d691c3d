/*
 * Maps a ClassEntity to class-row display pieces: a booking chip from its booking status, a date,
 * time and duration line, and a location line with distance. Results are UiText built from string
 * resources with formatted arguments.
 */
package com.weldaza.fma.feature.book

import androidx.annotation.StringRes
import com.weldaza.fma.core.compose.utils.UiText
import com.weldaza.fma.core.domain.BookingStatus
import com.weldaza.fma.core.domain.ClassEntity
import com.weldaza.fma.core.domain.ScheduleTime
import com.weldaza.fma.core.domain.formatDateRange
import com.weldaza.fma.core.domain.getDurationInMinutes
import com.weldaza.fma.util.LocaleUtils
import com.weldaza.fma.feature.book.presentation.viewmodel.name
import com.weldaza.gethotyoga.R
import app.time.format.DateFormats
import datetime.formatDateTime
import datetime.formatTime
import datetime.zoneNameIfForeign
import java.time.format.DateTimeFormatter
import java.util.Locale

internal fun ClassEntity.toBookingChipState(): BookingChipState? {
    return bookingStatusChipState()
}

internal fun ClassEntity.toLocationDistanceText(): UiText = locationDistanceText()

/**
 * A reserved Booked status shows Booked and any other Booked status shows Open. Waitlisted carries
 * its queue position, and every other status gives no chip (null).
 */
private fun ClassEntity.bookingStatusChipState(): BookingChipState? = when (val bookability = bookabilityState) {
    is BookingStatus.Booked ->
        if (bookability.isReserved()) {
            BookingChipState.Booked
        } else {
            BookingChipState.Open
        }
    is BookingStatus.Waitlisted -> BookingChipState.Waitlisted(bookability.waitlistPosition())
    else -> null
}

internal fun ClassEntity.classDateTimeText(
    includeDuration: Boolean = true,
    formatter: DateTimeFormatter = DateFormats.defaultDateFormatter(),
    @StringRes textRes: Int = R.string.class_list_item_date_time_duration
): UiText = when (val schedule = dateTime) {
    is ScheduleTime.AllDay -> UiText.fromResource(R.string.time_to_be_determined)
    is ScheduleTime.ClassTimeScheduled -> {
        val date: String? = schedule.dateTime
            .formatDateTime(formatter, false)
        val time: String = schedule.dateTime
            .toLocalTime()
            .formatTime()
            .orEmpty()
        // The zone name appears only when it is foreign, padded as " name ". Otherwise this is
        // empty, so the first resource argument is just the date.
        val zone = schedule.dateTime.zoneNameIfForeign
            ?.let { " $it " }
            .orEmpty()
        // Duration text is added only when requested and the class lasts more than zero minutes;
        // otherwise an empty string fills that slot.
        val duration = if (includeDuration && getDurationInMinutes() > 0) {
            formatDateRange()
        } else {
            ""
        }
        UiText.fromResource(textRes, "$date$zone", time, duration)
    }
}

private fun ClassEntity.locationDistanceText(): UiText {
    // A null or blank distance returns early with a resource that shows only the location name.
    val distance = distanceInLocaleUnits
        ?.takeIf { it.isNotBlank() }
        ?: return UiText.fromResource(
            R.string.class_list_item_location_distance_unknown,
            location.name
        )

    // The unit label follows the default locale: metric locales get km and others get mi. The
    // distance string is passed on unconverted.
    val unitResource = if (LocaleUtils.usesMetricSystem(Locale.getDefault())) {
        R.string.class_list_item_location_distance_km
    } else {
        R.string.class_list_item_location_distance_mi
    }
    return UiText.fromResource(unitResource, location.name, distance)
}
