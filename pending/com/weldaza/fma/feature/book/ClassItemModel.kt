package com.weldaza.fma.feature.book

import androidx.annotation.DrawableRes
import androidx.compose.runtime.internal.StabilityInferred
import com.weldaza.fma.core.compose.utils.UiText
import com.weldaza.fma.core.domain.BookingState
import com.weldaza.gethotyoga.R

@StabilityInferred(parameters = 0)
data class ClassItemModel(
    val headline: HeadlineModel,
    val dateTimeDuration: DateTimeDurationModel?,
    val locationDistance: LocationDistanceModel?
) {

    @StabilityInferred(parameters = 0)
    data class HeadlineModel(
        val title: UiText,
        @DrawableRes val iconRes: Int?,
        val bookingStatus: BookingChipState?
    )

    @StabilityInferred(parameters = 0)
    data class DateTimeDurationModel(
        val text: UiText,
        @DrawableRes val iconRes: Int?
    )

    @StabilityInferred(parameters = 0)
    data class LocationDistanceModel(
        val text: UiText,
        @DrawableRes val iconRes: Int?
    )

    companion object {

        fun fromModel(model: ScheduleModel.Entry): ClassItemModel {
            val headline = HeadlineModel(
                title = UiText.from(model.schedule.title),
                iconRes = if (model.schedule.lorrenorClassState is BookingState.InPerson) null else R.drawable.ic_livestream,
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
            return ClassItemModel(
                headline = headline,
                dateTimeDuration = dateTimeDuration,
                locationDistance = locationDistance
            )
        }
    }

}
