/*
 * Builds two booking top bars: a details bar with back navigation and a share action, and a tab
 * bar showing a location label with optional calendar and filter controls. Neither composable
 * holds state; callers pass text, counts and callbacks. In the tab bar, each nullable callback
 * decides whether its control is drawn, so passing null hides the calendar button, the filter item
 * or the location's expand arrow.
 */
package com.weldaza.fma.feature.book

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Today
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.weldaza.fma.core.compose.ActionButton
import com.weldaza.fma.core.compose.FilterMenuItem
import com.weldaza.fma.core.compose.TopBar
import com.weldaza.fma.core.compose.theme.BmaTheme
import com.weldaza.gethotyoga.R

/**
 * Both callbacks default to no-ops, so a caller that omits them gets a bar whose back and share
 * taps do nothing.
 */
@Composable
fun AppointmentDetailsToolbar(
    onBack: () -> Unit = {},
    onShare: () -> Unit = {},
) {
    // Only this toolbar wraps itself in BmaTheme; BookTabToolbar draws with whatever theme the
    // caller supplies.
    BmaTheme {
        TopBar(
            title = stringResource(R.string.book_appointment_title),
            navigateBack = onBack,
            actions = {
                AppointmentDetailsActions(onShareClick = onShare)
            },
        )
    }
}

@Composable
fun BookTabToolbar(
    locationName: String,
    filtersApplied: Int = 0,
    onLocationClick: (() -> Unit)? = null,
    onCalendarClick: (() -> Unit)? = null,
    onFilterClick: (() -> Unit)? = null,
    filtersEnabled: Boolean = true,
) {
    TopAppBar {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives this row all width left after the calendar and filter controls, so
            // a long location name shrinks instead of pushing those buttons off screen. The row is
            // tappable even when onLocationClick is null; the safe call then does nothing.
            Row(
                modifier = Modifier
                    .wrapContentWidth(Alignment.Start)
                    .weight(1f)
                    .noRippleClickable { onLocationClick?.invoke() },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_place_outline),
                    contentDescription = null,
                    modifier =
                        Modifier
                            .padding(start = 8.dp),
                    tint = MaterialTheme.colors.onPrimary,
                )

                // weight(1f, fill = false) lets the name take only the width it needs, up to what
                // remains. This keeps the expand arrow right beside the name, and longer names are
                // cut to one ellipsized line.
                Text(
                    text = locationName,
                    modifier =
                        Modifier
                            .padding(start = 4.dp)
                            .weight(1f, fill = false),
                    style = MaterialTheme.typography.h6.copy(
                        color = MaterialTheme.colors.onPrimary,
                        fontWeight = FontWeight(590),
                    ),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )

                // The arrow appears only when a location callback exists.
                if (onLocationClick != null) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_expand_more),
                        contentDescription = null,
                        modifier =
                            Modifier
                                .padding(start = 4.dp)
                                .size(16.dp),
                        tint = MaterialTheme.colors.onPrimary,
                    )
                }
            }
            onCalendarClick?.let {
                ActionButton(
                    action = it,
                    icon = Icons.Outlined.Today,
                    contentDescription = stringResource(R.string.change_date),
                )
            }

            // filtersApplied is passed through as the count shown on the filter item, and
            // filtersEnabled controls whether it responds.
            onFilterClick?.let {
                FilterMenuItem(
                    filterCount = filtersApplied,
                    enabled = filtersEnabled,
                    onFilterClick = onFilterClick,
                )
            }
        }
    }
}
