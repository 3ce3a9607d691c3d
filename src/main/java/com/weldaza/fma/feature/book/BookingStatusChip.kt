/*
 * Renders a class's booking state either as a short availability line or as a colored rounded
 * chip. AsText wraps a plural-string line in the app theme and draws text only for Bookable and
 * Waitlisted states. BookingStatusChip derives colors, label and font weight from the state in
 * three separate when blocks, then draws them inside a Surface. ComposeView.inflate hosts the chip
 * in a classic Android view by setting its content inside the theme. Every value is computed from
 * the state passed in; nothing is kept between calls.
 */
package com.weldaza.fma.feature.book

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ChipDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.weldaza.fma.core.compose.theme.AppColors
import com.weldaza.fma.core.compose.theme.BmaTheme
import com.weldaza.gethotyoga.R

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BookingChipState.AsText() {
    BmaTheme {
        // self captures the receiver so the smart cast to each subtype exposes its fields; any
        // other state draws nothing.
        when (val self = this) {
            is BookingChipState.Bookable -> {
                BookableStatusText(spotsRemaining = self.available)
            }
            is BookingChipState.Waitlisted -> {
                // Waitlisted is shown as zero spots, so it takes the border color and the regular,
                // non-limited plural text.
                BookableStatusText(spotsRemaining = 0)
            }
            else -> {}
        }
    }
}

@Composable
private fun BookableStatusText(spotsRemaining: Int) {
    // Three bands: 0 gives the border color, 1 to 4 the peach color with italics and the
    // limited-spots plural, anything else the hint color. For example 3 spots reads as the limited
    // plural in peach italics, while a negative count falls to the else branch like 5 or more.
    val color = when {
        spotsRemaining == 0 -> AppColors.border
        spotsRemaining in 1..4 -> AppColors.peach
        else -> AppColors.hint
    }
    Text(
        text = if (spotsRemaining in 1..4) {
            // spotsRemaining is passed both as the plural selector count and as the format
            // argument.
            pluralStringResource(
                id = R.plurals.limited_class_spots_available,
                count = spotsRemaining,
                spotsRemaining
            )
        } else {
            pluralStringResource(
                id = R.plurals.class_spots_available,
                count = spotsRemaining,
                spotsRemaining
            )
        },
        color = color,
        fontStyle = if (spotsRemaining in 1..4) FontStyle.Italic else FontStyle.Normal,
        style = MaterialTheme.typography.body2
    )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BookingStatusChip(modifier: Modifier = Modifier, state: BookingChipState) {
    val colors = when (state) {
        is BookingChipState.Bookable -> {
            // A full Bookable class keeps the surface background but dims its label to the border
            // color.
            if (state.available == 0) {
                ChipDefaults.chipColors(
                    backgroundColor = MaterialTheme.colors.surface,
                    contentColor = AppColors.border
                )
            } else {
                ChipDefaults.chipColors(
                    backgroundColor = MaterialTheme.colors.surface,
                    contentColor = AppColors.hint
                )
            }
        }

        // Open and Booked share the booked colors from resources, though their labels differ
        // below.
        BookingChipState.Open,
        BookingChipState.Booked -> ChipDefaults.chipColors(
            backgroundColor = colorResource(id = R.color.scheduleBackgroundBooked),
            contentColor = colorResource(id = R.color.scheduleLabelBooked)
        )

        is BookingChipState.Waitlisted -> ChipDefaults.chipColors(
            backgroundColor = colorResource(id = R.color.scheduleBackgroundWaitlisted),
            contentColor = colorResource(id = R.color.scheduleLabelWaitlisted)
        )

        BookingChipState.Cancelled,
        BookingChipState.Closed -> ChipDefaults.chipColors(
            backgroundColor = AppColors.ripple,
            contentColor = AppColors.border
        )

        // Unavailable falls back to the Material default chip colors.
        BookingChipState.Unavailable -> ChipDefaults.chipColors()
    }

    val chipText = with(state) {
        // This when has no else branch, so each BookingChipState case must be listed here and in
        // the colors block for it to compile.
        when (this) {
            is BookingChipState.Bookable -> stringResource(R.string.class_spots_available_out_of, available, total)
            BookingChipState.Open -> stringResource(R.string.booked_text)
            BookingChipState.Booked -> stringResource(R.string.class_checked_in)
            is BookingChipState.Waitlisted -> if (this.waitlistPosition != 0) {
                stringResource(R.string.class_wait_list_position, this.waitlistPosition)
            } else {
                stringResource(R.string.class_wait_list)
            }
            BookingChipState.Unavailable -> stringResource(R.string.pending)
            BookingChipState.Cancelled -> stringResource(R.string.canceled_label)
            BookingChipState.Closed -> stringResource(R.string.error)
        }
    }

    val fontWeight = with (state) {
        // Open, Booked and Waitlisted get medium weight; all other states use normal weight.
        if (this is BookingChipState.Open || this is BookingChipState.Booked || this is BookingChipState.Waitlisted) {
            FontWeight.Medium
        } else {
            FontWeight.Normal
        }
    }

    // ChipColors hands back State values, read here with enabled fixed to true and unwrapped with
    // .value.
    Surface(
        modifier = modifier, shape = RoundedCornerShape(5.dp), color = colors.backgroundColor(enabled = true).value,
        contentColor = colors.contentColor(enabled = true).value,
    ) {
        Box(
            modifier = Modifier.padding(8.dp, 6.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // The Box aligns content to the top start, but the Text's own align modifier centers
            // it; maxLines = 1 keeps the label on one line.
            Text(
                modifier = Modifier
                    .align(Alignment.Center),
                text = chipText,
                fontWeight = fontWeight,
                maxLines = 1,
                style = MaterialTheme.typography.body2
            )
        }
    }
}

fun ComposeView.inflate(state: BookingChipState) {
    // setContent replaces any earlier composition in this view, so calling inflate again with a
    // new state redraws the chip.
    setContent {
        BmaTheme {
            BookingStatusChip(state = state)
        }
    }
}
