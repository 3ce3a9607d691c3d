/*
 * Shows a modal bottom sheet with a header icon, a close button, a title, body text and a positive
 * and a negative action, and logs a screen-view analytics event each time it is opened.
 * showSwitchAndBookBottomSheet places SwitchAndBookView inside the fragment's sheet and turns the
 * caller's callbacks, together with the sheet's dismiss, into a SwitchAndBookViewEvent.
 * SwitchAndBookView collects the view model's uiState and passes it to a stateless layout. The
 * layout takes every string it shows from that state and every action from the event.
 */
package com.weldaza.fma.feature.book.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.outlined.LocationOn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment

import app.analytics.AnalyticsConstants
import app.analytics.trackGymSelectionDefaults
import com.weldaza.fma.core.compose.buttons.BrandButton
import com.weldaza.fma.core.compose.theme.AppColors
import com.weldaza.fma.core.compose.utils.toAnnotatedString
import com.weldaza.fma.feature.book.presentation.viewmodel.SwitchAndBookViewEvent
import com.weldaza.fma.feature.book.presentation.viewmodel.SwitchAndBookViewModel
import com.weldaza.fma.feature.book.presentation.viewmodel.SwitchAndBookViewState
import com.weldaza.fma.feature.location.util.showAsBottomSheet
import com.weldaza.gethotyoga.R
import com.mindbodyonline.lumber.breadcrumb.NewRelicLog
import org.koin.androidx.compose.getViewModel

/**
 * The analytics call sits outside the sheet's content lambda, so it runs once per call of this
 * function rather than on every recomposition.
 */
fun Fragment.showSwitchAndBookBottomSheet(
    modifier: Modifier = Modifier,
    onPositiveClick: () -> Unit,
    onDismiss: () -> Unit
) {
    trackGymSelectionDefaults(
        AnalyticsConstants.EventLabels.switchLocationsToBook,
        NewRelicLog.BreadcrumbType.SCREEN_VIEW,
        AnalyticsConstants.ScreenIds.classDetails,
        AnalyticsConstants.ScreenViews.switchLocationsToBook
    )

    showAsBottomSheet { dismiss ->
        // Closes the sheet and notifies the caller; used for both the close and the negative action.
        val dismissAll = remember(onDismiss, dismiss) {
            SwitchAndBookViewShowSwitchAndBookBottomSheetDismissAllClosure1x1x1(onDismiss, dismiss)
        }
        // The positive closure gets the fragment, the caller's onPositiveClick and dismiss. It is
        // not wrapped in remember, so a new instance is created on each recomposition of the sheet
        // content.
        SwitchAndBookView(
            modifier = modifier,
            event = SwitchAndBookViewEvent(
                onPositiveClick = SwitchAndBookViewShowSwitchAndBookBottomSheetClosure1x1(
                    this@showSwitchAndBookBottomSheet,
                    onPositiveClick,
                    dismiss
                ),
                onNegativeClick = dismissAll,
                onCloseClick = dismissAll
            )
        )
    }
}

/**
 * The view model defaults to Koin's getViewModel, so a caller can pass its own instance. The 16dp
 * padding is appended after the caller's modifier, so it applies inside whatever size or
 * background the caller set.
 */
@Composable
fun SwitchAndBookView(
    event: SwitchAndBookViewEvent,
    modifier: Modifier = Modifier,
    viewModel: SwitchAndBookViewModel = getViewModel(),
) {
    // collectAsState recomposes this function each time uiState emits, and the by delegate makes
    // uiState always read as the latest value.
    val uiState by viewModel.uiState.collectAsState()
    SwitchAndBookLayout(
        uiState = uiState,
        event = event,
        modifier = modifier.padding(16.dp)
    )
}

/**
 * Keeping no state here means the layout can be driven by any SwitchAndBookViewState and
 * SwitchAndBookViewEvent.
 */
@Composable
private fun SwitchAndBookLayout(
    uiState: SwitchAndBookViewState,
    event: SwitchAndBookViewEvent,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Both children are overlaid in one full-width Box: the icon is centered and the close
        // button is pinned to the end. This keeps the icon centered on the sheet regardless of the
        // close button's width.
        Box(
            modifier = Modifier.fillMaxWidth()
        ) {
            HeaderIcon(
                modifier = Modifier.align(Alignment.Center)
            )
            CloseButton(
                modifier = Modifier.align(Alignment.CenterEnd),
                onClick = { event.onCloseClick() }
            )
        }

        H1(
            text = uiState.headerText.asString(),
            modifier = Modifier.fillMaxWidth()
        )

        // Body takes an AnnotatedString, so the body text goes through toAnnotatedString, while
        // the title and the buttons take plain strings.
        Body(
            text = toAnnotatedString(uiState.bodyText.asString()),
            modifier = Modifier.fillMaxWidth()
        )

        // Both buttons receive the event lambdas directly, whereas the close button wraps its call
        // in a new lambda.
        PositiveButton(
            text = uiState.positiveButtonText.asString(),
            modifier = Modifier.fillMaxWidth(),
            onClick = event.onPositiveClick
        )

        NegativeButton(
            text = uiState.negativeButtonText.asString(),
            modifier = Modifier.fillMaxWidth(),
            onClick = event.onNegativeClick
        )
    }
}

@Composable
private fun HeaderIcon(modifier: Modifier = Modifier) {
    Box(modifier = modifier) {
        // A null contentDescription marks this icon as decorative for accessibility services.
        // Because the background comes before the padding in the chain, the 8dp padding falls
        // inside the circle, which ends up 16dp wider and taller than the icon.
        Icon(
            imageVector = Icons.Outlined.LocationOn,
            contentDescription = null,
            modifier = Modifier
                .background(
                    color = AppColors.surface,
                    shape = CircleShape
                )
                .padding(8.dp)
        )
    }
}

@Composable
private fun H1(
    text: String,
    modifier: Modifier = Modifier
) {
    Text(
        text = text,
        color = AppColors.secondary,
        fontSize = 20.sp,
        fontWeight = FontWeight(590),
        textAlign = TextAlign.Center,
        lineHeight = 25.sp,
        modifier = modifier,
    )
}

@Composable
private fun Body(
    text: AnnotatedString,
    modifier: Modifier = Modifier
) {
    Text(
        text = text,
        color = AppColors.tertiary,
        fontSize = 13.sp,
        fontWeight = FontWeight(400),
        textAlign = TextAlign.Center,
        lineHeight = 20.sp,
        modifier = modifier,
    )
}

@Composable
private fun CloseButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // This is a plain Icon made clickable through its modifier. Its contentDescription comes from
    // a string resource, so unlike the header icon it is announced.
    Icon(
        imageVector = Icons.Filled.Close,
        contentDescription = stringResource(R.string.close),
        modifier = modifier.clickable(
            onClick = { onClick() }
        )
    )
}

@Composable
private fun PositiveButton(
    text: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    BrandButton(
        onClick = onClick,
        modifier = modifier,
    ) {
        Text(
            text = text,
            fontSize = 16.sp,
            fontWeight = FontWeight(510),
            textAlign = TextAlign.Center,
            lineHeight = 21.sp,
        )
    }
}

@Composable
private fun NegativeButton(
    text: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // TextButton draws no filled background, so this action has less emphasis than the BrandButton
    // above it. The secondary color is set on the Text itself.
    TextButton(
        onClick = onClick,
        modifier = modifier
    ) {
        Text(
            text = text,
            color = AppColors.secondary,
            fontSize = 16.sp,
            fontWeight = FontWeight(510),
            textAlign = TextAlign.Center,
            lineHeight = 21.sp,
        )
    }
}
