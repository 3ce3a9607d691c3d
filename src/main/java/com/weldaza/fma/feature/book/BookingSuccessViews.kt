/*
 * Composables for booking confirmations: a tinted check icon sized by the caller, a class card
 * built from a ClassItemModel, and the classes booked together followed by their summary text.
 * None of them holds state; callers pass everything in.
 */
package com.weldaza.fma.feature.book

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.weldaza.fma.core.compose.theme.AppColors
import com.weldaza.fma.core.domain.ClassEntity
import com.weldaza.gethotyoga.R

/** The check mark of a booking confirmation. */
@Composable
fun BookingSuccessDialog(modifier: Modifier = Modifier, size: Dp) {
    // The icon is decorative, so it has no content description; the caller's modifier comes first
    // and the size is applied after it.
    Icon(
        painter = painterResource(id = R.drawable.ic_check),
        contentDescription = null,
        modifier = modifier.size(size),
        tint = AppColors.successGreen,
    )
}

/** The booked class as a card of the shareable confirmation: name, day and time, studio. */
@Composable
fun BookingSuccessClassItem(model: ClassItemModel, modifier: Modifier = Modifier) {
    Column(modifier = modifier) {
        Text(text = model.headline.title.asString(), style = MaterialTheme.typography.h6)
        // The date/time and location lines are optional and left out when null, so the card can be
        // just the title.
        model.dateTimeDuration?.let { Text(text = it.text.asString(), style = MaterialTheme.typography.body2) }
        model.locationDistance?.let { Text(text = it.text.asString(), style = MaterialTheme.typography.body2) }
    }
}

/** The classes booked at once, then the booking's summary. */
@Composable
fun MultipleClassBookingDetailsView(modifier: Modifier = Modifier, classes: List<ClassEntity>, summary: String) {
    Column(modifier = modifier) {
        // One line per class name in list order, then the summary last.
        classes.forEach { classEntity ->
            Text(text = classEntity.name, modifier = Modifier.padding(vertical = 4.dp), style = MaterialTheme.typography.body1)
        }
        Text(text = summary, style = MaterialTheme.typography.body2)
    }
}
