/*
 * Renders the Compose bottom sheets shown after a booking succeeds. One sheet takes its title and
 * details from the kind of booking, and a shareable variant adds an invite-a-friend action. Both
 * put a close icon in the top-right corner of a Box, over a centred Column with a handle, a
 * header, the details, and either an add-to-calendar button or a 16 dp spacer, chosen by
 * state.hideAddToCalendar. The close, share and calendar callbacks default to no-ops. The private
 * text helpers read string resources, so they can only be called during composition.
 */
package com.weldaza.fma.feature.book

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.weldaza.fma.core.compose.buttons.BrandButton
import com.weldaza.fma.core.compose.theme.AppColors
import com.weldaza.fma.core.domain.ClassEntity
import com.weldaza.fma.core.domain.ScheduleTime
import com.weldaza.fma.feature.authentication.domain.interactor.FeatureFlag
import com.weldaza.fma.feature.common.composables.BottomSheetHandle
import com.weldaza.fma.feature.common.composables.TextButtonRoundedBorder
import com.weldaza.fma.model.Appointment
import com.weldaza.gethotyoga.R

import app.booking.mapping.formatAddress
import app.time.format.DateFormats
import dateformat.formatDate
import dateformat.formatDateTime

@Composable
fun BookingSuccessBottomSheet(
    modifier: Modifier = Modifier,
    state: BookingSuccessBottomSheetState,
    onAddToCalendarClick: () -> Unit = {},
    onCloseClick: () -> Unit = {}
) {
    // Any booking type other than the three matched here gives a null title, and the title Text
    // further down is then skipped.
    val title = when (state.type) {
        is BookingSuccessType.Appointment ->
            stringResource(id = R.string.appointment_booked_exclamation)
        is BookingSuccessType.ClassBooked ->
            stringResource(id = R.string.class_booked_exclamation)
        is BookingSuccessType.MultipleClasses ->
            stringResource(id = R.string.booking_summary)
        else -> null
    }
    // A Box is used so that the close icon sits on top of the Column at TopEnd instead of taking
    // up a row of its own.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        // The close icon is the sheet's only dismiss control, and it uses the back string as its
        // accessibility label.
        Icon(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = stringResource(id = R.string.back),
            modifier = Modifier
                .padding(16.dp)
                .align(alignment = Alignment.TopEnd)
                .clickable(onClick = onCloseClick),
            tint = AppColors.track
        )

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            BottomSheetHandle(
                modifier = Modifier.align(Alignment.CenterHorizontally)
            )
            // The success graphic is left out only for MultipleClasses, which opens directly with
            // its summary title; every other type shows the 48 dp graphic.
            if (state.type !is BookingSuccessType.MultipleClasses) {
                BookingSuccessDialog(
                    modifier = Modifier.padding(top = 16.dp),
                    size = 48.dp
                )
            }
            if (title != null) {
                Text(
                    text = title,
                    modifier = Modifier.padding(16.dp),
                    style = MaterialTheme.typography.h6.copy(color = AppColors.secondary),
                )
            }
            // Both single-booking detail texts share this modifier, so they get the same 36 dp
            // side insets and full width, which keeps the centred text aligned.
            val detailsTextModifier = Modifier
                .padding(horizontal = 36.dp)
                .fillMaxWidth()
            // The subject is bound to a val so that each branch can read its subtype's fields
            // through a smart cast; unmatched types show no details.
            when (val bookingSuccessType = state.type) {
                is BookingSuccessType.Appointment -> {
                    Text(
                        text = getAppointmentDetailsText(bookingSuccessType.appointment, bookingSuccessType.name),
                        modifier = detailsTextModifier,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.body1.copy(color = AppColors.tertiary)
                    )
                }

                is BookingSuccessType.ClassBooked -> {
                    Text(
                        text = getClassDetailsText(bookingSuccessType.classEntity, bookingSuccessType.name),
                        modifier = detailsTextModifier,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.body1.copy(color = AppColors.tertiary)
                    )
                }

                is BookingSuccessType.MultipleClasses -> {
                    MultipleClassBookingDetailsView(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        classes = bookingSuccessType.classes,
                        summary = bookingSuccessType.summary
                    )
                }

                else -> {}
            }
            // When the calendar button is hidden, the spacer keeps a 16 dp gap at the bottom of
            // the sheet.
            if (!state.hideAddToCalendar) {
                BrandButton(
                    onClick = onAddToCalendarClick,
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 24.dp)
                        .fillMaxWidth(),
                    content = {
                        Text(text = stringResource(id = R.string.add_to_calendar))
                    },
                )
            } else {
                Spacer(modifier = Modifier.size(16.dp))
            }
        }
    }
}

/**
 * Shows a variant of the sheet that has a fixed clap image and invite headline in place of a
 * type-based title and success graphic. An invite button that calls onShareClick is always shown,
 * and the same calendar-or-spacer rule applies at the bottom.
 */
@Composable
fun BookingSuccessShareableBottomSheet(
    modifier: Modifier = Modifier,
    state: BookingSuccessBottomSheetState,
    onShareClick: () -> Unit = {},
    onAddToCalendarClick: () -> Unit = {},
    onCloseClick: () -> Unit = {},
) {

    Box(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {

        Icon(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = stringResource(id = R.string.back),
            modifier = Modifier
                .padding(16.dp)
                .align(alignment = Alignment.TopEnd)
                .clickable(onClick = onCloseClick),
            tint = AppColors.track
        )

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            BottomSheetHandle(
                modifier = Modifier.align(Alignment.CenterHorizontally)
            )

            // The 96 dp clap image is drawn whatever the booking type.
            Image(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .size(96.dp),
                painter = painterResource(id = R.drawable.clap),
                contentDescription = "clap"
            )

            Text(
                text = stringResource(id = R.string.class_booked_invite_a_friend),
                modifier = Modifier.padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 16.dp),
                style = MaterialTheme.typography.h6.copy(color = AppColors.secondary),
                textAlign = TextAlign.Center
            )

            // Only ClassBooked adds a details block here; any other type goes straight from the
            // headline to the buttons.
            when (val bookingSuccessType = state.type) {
                is BookingSuccessType.ClassBooked -> {
                    BookedClassContent(bookingSuccessType)
                }
                else -> {}
            }

            TextButtonRoundedBorder(
                modifier = Modifier
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                    .fillMaxWidth(),
                onClick = onShareClick,
                text = stringResource(id = R.string.invite_a_friend),
                leadingIconResId = R.drawable.person_add
            )

            if (!state.hideAddToCalendar) {
                TextButtonRoundedBorder(
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 16.dp)
                        .fillMaxWidth(),
                    onClick = onAddToCalendarClick,
                    text = stringResource(id = R.string.add_to_calendar),
                    leadingIconResId = R.drawable.ic_calendar_add_on
                )
            } else {
                Spacer(modifier = Modifier.size(16.dp))
            }
        }
    }
}

/**
 * When FeatureFlag() returns true, the booking is mapped through ClassItemModel.fromBooking and
 * drawn as a padded item; otherwise the centred text form is used.
 */
@Composable
private fun BookedClassContent(content: BookingSuccessType.ClassBooked) {
    if (FeatureFlag()) {
        val classItem = ClassItemModel.fromBooking(content)
        BookingSuccessClassItem(
            model = classItem,
            modifier = Modifier.padding(16.dp)
        )
    } else {
        BookedClassDetails(content)
    }
}

/**
 * Produces the same text as the ClassBooked branch of BookingSuccessBottomSheet, with the same
 * insets, alignment and style, so the flagged-off shareable sheet matches the plain one.
 */
@Composable
private fun BookedClassDetails(content: BookingSuccessType.ClassBooked) {
    val detailsTextModifier = Modifier
        .padding(horizontal = 36.dp)
        .fillMaxWidth()
    Text(
        text = getClassDetailsText(content.classEntity, content.name),
        modifier = detailsTextModifier,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.body1.copy(color = AppColors.tertiary)
    )
}

/**
 * A missing session type becomes an empty string rather than null, so the templates always receive
 * a value. A non-null name selects the template for booking on someone's behalf.
 */
@Composable
private fun getAppointmentDetailsText(appointment: Appointment, name: String?): String {
    val sessionName = appointment.sessionType?.name ?: ""
    return if (name != null) {
        stringResource(id = R.string.appointment_for_user_book_success, name, sessionName)
    } else {
        stringResource(id = R.string.appointment_book_success, sessionName)
    }
}

/**
 * Chooses one of four templates depending on whether name and dateText are present, and always
 * passes the class name and address. For example, with a name and a null dateText, the
 * with_name_class_name_text template gets name, class name and address.
 */
@Composable
private fun getClassDetailsText(classEntity: ClassEntity, name: String? = null): String {
    // This when is an expression with no else branch, so these two cases cover every ScheduleTime
    // subtype. All-day classes format only a date, while scheduled classes format a date and time;
    // both use the booking format.
    val dateText = when (val dt = classEntity.dateTime) {
        is ScheduleTime.AllDay -> dt.date.formatDate(DateFormats.bookingFormat())
        is ScheduleTime.ClassTimeScheduled -> dt.dateTime.formatDateTime(DateFormats.bookingFormat())
    }
    // The address is flattened to a single line so that it fits into one sentence of the
    // confirmation template.
    val address = classEntity.location.address.formatAddress(showAsSingleLine = true)
    // dateText is checked for null here; when it is null, the templates without a date are used.
    return if (name != null && dateText != null) {
        stringResource(
            id = R.string.class_confirmation_dialog_with_name_class_name_date_text,
            name, classEntity.name, dateText, address
        )
    } else if (name != null) {
        stringResource(
            id = R.string.class_confirmation_dialog_with_name_class_name_text,
            name, classEntity.name, address
        )
    } else if (dateText != null) {
        stringResource(
            id = R.string.class_confirmation_dialog_with_class_name_date_text,
            classEntity.name, dateText, address
        )
    } else {
        stringResource(
            id = R.string.class_confirmation_dialog_with_class_name_text,
            classEntity.name, address
        )
    }
}
