/*
 * Shows a spinner and a status text while a location switch runs, then closes the view one second
 * after the view model reports the task complete. SwitchingLocationView collects state from a
 * SwitchingLocationViewModel, passes its description to the card layout and fires the back
 * callback on completion. The two Fragment helpers present that view in a bottom sheet and wire
 * the callback to the caller's onDismiss and to the sheet's dismiss. One helper builds the view
 * model around a given ProgressSource, the other lets Koin resolve it.
 */
package com.weldaza.fma.feature.book.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment

import com.weldaza.fma.core.compose.theme.AppColors
import com.weldaza.fma.feature.book.presentation.viewmodel.SwitchingLocationViewModel
import com.weldaza.fma.feature.location.util.showAsBottomSheet
import com.weldaza.fma.feature.navigation.domain.interactor.ProgressSource

import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.delay

import org.koin.androidx.compose.getViewModel

@Composable
private fun SwitchingLocationLayout(
    description: String,
    modifier: Modifier = Modifier
) {
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(10.dp),
    ) {
        Column(
            modifier = Modifier
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            CircularProgressIndicator(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = AppColors.secondary,
            )
            Text(
                text = description,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Medium)
            )
        }
    }
}

@Composable
fun SwitchingLocationView(
    modifier: Modifier = Modifier,
    viewModel: SwitchingLocationViewModel = getViewModel(),
    onBackPressed: () -> Unit,
) {
    // Keying remember on the view model means observeState is called once per view model instance,
    // not on every recomposition.
    val state = remember(viewModel) { viewModel.observeState() }.collectAsState()
    SwitchingLocationLayout(
        description = state.value.description.asString(),
        modifier = modifier,
    )
    // Keyed on isTaskComplete, the effect restarts only when that flag changes. If it turns false
    // during the one-second delay, the coroutine is cancelled and onBackPressed is not called.
    LaunchedEffect(state.value.isTaskComplete) {
        if (state.value.isTaskComplete) {
            delay(1.seconds)
            onBackPressed.invoke()
        }
    }
}

internal fun Fragment.showSwitchLocationTransition(
    modifier: Modifier = Modifier,
    locationSwitcher: ProgressSource,
    onDismiss: () -> Unit,
) {
    showAsBottomSheet { dismiss ->
        val model = SwitchingLocationViewModel(
            switchLocation = locationSwitcher
        )
        // On completion the caller is notified through onDismiss first, and then the sheet is
        // closed with the dismiss handle from showAsBottomSheet.
        SwitchingLocationView(
            modifier = modifier,
            viewModel = model,
            onBackPressed = {
                onDismiss()
                dismiss()
            }
        )
    }
}

/**
 * The view model comes from the default getViewModel() argument, resolved through Koin, instead of
 * wrapping a caller's ProgressSource.
 */
internal fun Fragment.showSwitchLocationTransition(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit,
) {
    showAsBottomSheet { dismiss ->
        SwitchingLocationView(
            modifier = modifier,
            onBackPressed = {
                onDismiss()
                dismiss()
            }
        )
    }
}
