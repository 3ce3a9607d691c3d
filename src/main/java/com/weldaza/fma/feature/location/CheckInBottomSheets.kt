/*
 * Builds the check-in bottom sheets in Jetpack Compose from one shared layout.
 * InformationalBottomSheet stacks a drag handle, a circled icon, a centered title and subtitle, a
 * full-width primary button and an optional borderless text button. The three public sheets fill
 * that layout with drawable and string resources and route their own callbacks into its two button
 * slots. Nothing here holds state: callers pass lambdas, and the sheets only wire them to clicks.
 */
package com.weldaza.fma.feature.location

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.weldaza.fma.core.compose.buttons.BrandButton
import com.weldaza.fma.core.compose.theme.AppColors
import com.weldaza.fma.feature.common.composables.BottomSheetHandle
import com.weldaza.fma.feature.common.composables.TextButtonNoBorder
import com.weldaza.gethotyoga.R

/**
 * Draws a drawable as a tinted icon over a filled circle. Both layers take the same `size`, and
 * innerPadding only shrinks the glyph inside the disc: with size 42.dp and innerPadding 10.dp, the
 * glyph gets 22.dp. contentDescription is null, so accessibility services treat the icon as
 * decoration.
 */
@Composable
internal fun CircleIcon(
    @DrawableRes drawableId: Int,
    size: Dp,
    innerPadding: Dp,
    modifier: Modifier = Modifier,
    iconTint: Color = AppColors.disabled,
) {
    // The caller's modifier goes on this outer box, so outside spacing such as the 12.dp below
    // surrounds the disc and the icon together.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // The disc is clipped before its background is set, which keeps the fill circular. It is
        // declared first, so the icon draws on top of it.
        Box(
            modifier = Modifier
                .size(size)
                .clip(CircleShape)
                .align(Alignment.Center)
                .background(AppColors.surface)
        )
        // Padding comes after size, so the icon's bounds stay equal to the disc and the padding
        // eats inward rather than growing the box.
        Icon(
            painter = painterResource(id = drawableId),
            modifier = Modifier
                .size(size)
                .padding(innerPadding),
            contentDescription = null,
            tint = iconTint
        )
    }
}

/**
 * Shared layout behind every sheet in this file. Passing a null secondaryButtonText yields a
 * single-button sheet, and onSecondaryButtonClick is then never attached to anything.
 */
@Composable
internal fun InformationalBottomSheet(
    modifier: Modifier = Modifier,
    @DrawableRes drawableId: Int,
    titleText: String,
    subtitleText: String,
    primaryButtonText: String,
    secondaryButtonText: String? = null,
    onPrimaryButtonClick: () -> Unit = CheckInBottomSheetsInformationalBottomSheetClosure,
    onSecondaryButtonClick: () -> Unit = CheckInBottomSheetsInformationalBottomSheetClosure2,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            BottomSheetHandle(
                modifier = Modifier.align(Alignment.CenterHorizontally)
            )
            CircleIcon(
                drawableId = drawableId,
                size = 42.dp,
                innerPadding = 10.dp,
                modifier = Modifier.padding(12.dp),
            )
            // The typography styles are copied only to swap in the theme colors, so font size and
            // weight still follow MaterialTheme.
            val titleStyle = MaterialTheme.typography.h6.copy(
                color = AppColors.secondary
            )
            Text(
                text = titleText,
                modifier = Modifier.padding(
                    start = 34.dp, top = 0.dp, end = 34.dp, bottom = 10.dp
                ),
                textAlign = TextAlign.Center,
                style = titleStyle
            )
            val subtitleStyle =
                MaterialTheme.typography.body1.copy(color = AppColors.tertiary)
            Text(
                text = subtitleText,
                modifier = Modifier.padding(start = 20.dp, top = 4.dp, end = 20.dp, bottom = 6.dp),
                textAlign = TextAlign.Center,
                style = subtitleStyle
            )
            // The primary button spans the full width inside 16.dp side margins, and its label
            // uses body1.
            BrandButton(
                modifier = Modifier
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 0.dp)
                    .fillMaxWidth(),
                onClick = onPrimaryButtonClick,
            ) {
                Text(
                    text = primaryButtonText,
                    style = MaterialTheme.typography.body1
                )
            }
            // When there is no secondary text, a 16.dp spacer takes the button's place. The bottom
            // gap then stays equal to the secondary button's 16.dp bottom padding.
            if (secondaryButtonText != null) {
                TextButtonNoBorder(
                    modifier = Modifier
                        .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 16.dp)
                        .fillMaxWidth(),
                    onClick = onSecondaryButtonClick,
                    backgroundColor = AppColors.onPrimary,
                    text = secondaryButtonText,
                )
            } else {
                Spacer(modifier = Modifier.size(16.dp))
            }
        }
    }
}

/**
 * Location-permission sheet. Its primary button runs onGoToSettingsClick and then onDismissClick,
 * so opening settings also closes the sheet. Its secondary button only dismisses.
 */
@Composable
fun LocationPermissionBottomSheet(
    modifier: Modifier = Modifier,
    onGoToSettingsClick: () -> Unit = CheckInBottomSheetsLocationPermissionBottomSheetClosure,
    onDismissClick: () -> Unit = CheckInBottomSheetsLocationPermissionBottomSheetClosure2,
) {
    InformationalBottomSheet(
        drawableId = R.drawable.ic_near_me,
        titleText = stringResource(R.string.enable_location_settings),
        subtitleText = stringResource(R.string.enable_location_settings_description),
        primaryButtonText = stringResource(R.string.go_to_settings),
        secondaryButtonText = stringResource(R.string.dismiss),
        onPrimaryButtonClick = {
            onGoToSettingsClick()
            onDismissClick()
        },
        onSecondaryButtonClick = onDismissClick,
    )
}

/**
 * Single-button sheet. secondaryButtonText stays null, so the spacer branch is used and the
 * primary button is the only way to dismiss.
 */
@Composable
fun OutsideRadiusBottomSheet(
    modifier: Modifier = Modifier,
    onDismissClick: () -> Unit = CheckInBottomSheetsOutsideRadiusBottomSheetClosure,
) {
    InformationalBottomSheet(
        drawableId = R.drawable.ic_distance,
        titleText = stringResource(R.string.too_far),
        subtitleText = stringResource(R.string.too_far_description),
        primaryButtonText = stringResource(R.string.okay),
        onPrimaryButtonClick = onDismissClick
    )
}

/**
 * This sheet has no default callbacks, so callers must supply both. Unlike the location sheet, the
 * primary click calls only onGoToSettingsClick and never onDenyClick, so closing the sheet after
 * opening settings is left to the caller.
 */
@Composable
fun RequestAlarmPermissionBottomSheet(
    modifier: Modifier = Modifier,
    onGoToSettingsClick: () -> Unit,
    onDenyClick: () -> Unit,
) {
    InformationalBottomSheet(
        drawableId = R.drawable.ic_alarm,
        titleText = stringResource(R.string.alarm_permission_title),
        subtitleText = stringResource(R.string.alarm_permission_description),
        primaryButtonText = stringResource(R.string.go_to_settings),
        secondaryButtonText = stringResource(R.string.alarm_permission_deny),
        onPrimaryButtonClick = { onGoToSettingsClick() },
        onSecondaryButtonClick = onDenyClick,
    )
}
