/*
 * Maps one schedule entry into the display model for a class item. The model has a headline
 * (title, an optional livestream icon and a booking chip state), a date and time line with no
 * icon, and a location line with a location icon. A booking confirmation is handled by wrapping
 * its class entity in a schedule entry and running it through the same mapping.
 */
package com.weldaza.fma.feature.book

import androidx.annotation.DrawableRes
import com.weldaza.fma.core.compose.utils.UiText
import com.weldaza.fma.core.domain.BookingState
import com.weldaza.gethotyoga.R

data class ClassItemModel(
    val headline: HeadlineModel,
    val dateTimeDuration: DateTimeDurationModel?,
    val locationDistance: LocationDistanceModel?
) {

        data class HeadlineModel(
        val title: UiText,
        @DrawableRes val iconRes: Int?,
        val bookingStatus: BookingChipState?
    )

        data class DateTimeDurationModel(
        val text: UiText,
        @DrawableRes val iconRes: Int?
    )

        data class LocationDistanceModel(
        val text: UiText,
        @DrawableRes val iconRes: Int?
    )

    companion object {

        /** The booked class of a booking confirmation. */
        fun fromBooking(booking: BookingSuccessType.ClassBooked): ClassItemModel = fromModel(ScheduleModel.Entry(booking.classEntity))

        fun fromModel(model: ScheduleModel.Entry): ClassItemModel {
            val headline = HeadlineModel(
                title = UiText.from(model.schedule.name),
                iconRes = if (model.schedule.contentFormat is BookingState.InPerson) null else R.drawable.ic_livestream,
                bookingStatus = model.schedule.toBookingChipState()
            )
            val dateTimeDuration = DateTimeDurationModel(
                text = model.schedule.classDateTimeText(),
                iconRes = null
            )
            val locationDistance = LocationDistanceModel(
                text = model.schedule.toLocationDistanceText(),
                iconRes = R.drawable.ic_location_on
            )
            // Both optional sections are always filled here, even though the type allows them to
            // be null.
            return ClassItemModel(
                headline = headline,
                dateTimeDuration = dateTimeDuration,
                locationDistance = locationDistance
            )
        }
    }

}
