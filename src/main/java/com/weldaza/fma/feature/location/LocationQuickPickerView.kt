/*
 * Draws the quick picker sheet: a close icon pinned to the top end, laid over a column that holds
 * the sheet handle, a title, an optional spinner, one row per studio with dividers, and a
 * full-width save button. It keeps no state of its own. The selected id arrives as a plain value,
 * and tapping a row only reports that row's id through onChangeCallback. The caller must recompose
 * with a new selectedGymId for both the mark and the saved id to change.
 */
package com.weldaza.fma.feature.location

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.weldaza.fma.core.compose.theme.AppColors
import com.weldaza.fma.feature.common.composables.BottomSheetHandle
import com.weldaza.gethotyoga.R
import location.LocationQuickPickerItemState

/**
 * The location quick picker in single mode: the studios as one list with the selected one marked; tapping a
 * studio chooses it, the save button confirms, the close icon leaves.
 */
@Composable
fun LocationQuickPickerView(
    gyms: State<List<LocationQuickPickerItemState>>,
    isLoading: State<Boolean>,
    selectedGymId: Long,
    selectButtonHandler: () -> Unit,
    onChangeCallback: (Long) -> Unit,
    saveButtonHandler: (Long) -> Unit,
    onFavoriteClick: (LocationQuickPickerItemState) -> Unit = {},
) {
    // A Box lets the close icon overlay the column's top end instead of taking a row of its own.
    Box {
        // clickable comes before padding, so the padded area is part of the tap target.
        Icon(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = stringResource(id = R.string.back),
            modifier = Modifier
                .clickable { selectButtonHandler() }
                .padding(end = 16.dp, top = 24.dp)
                .align(Alignment.TopEnd),
            tint = AppColors.scrim
        )
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            BottomSheetHandle()
            Text(
                modifier = Modifier.padding(top = 10.dp, bottom = 16.dp),
                text = stringResource(id = R.string.change_locations),
                style = MaterialTheme.typography.h6,
            )
            Divider()
            // The spinner shows above the rows rather than replacing them, so rows already present
            // stay visible while loading.
            if (isLoading.value) {
                CircularProgressIndicator(modifier = Modifier.padding(16.dp))
            }
            // A row is marked as current purely by comparing ids. If selectedGymId matches no row
            // (for example -1), no row is marked.
            gyms.value.forEach { gym ->
                LocationQuickPickerListItem(
                    item = gym,
                    isCurrentLocation = gym.id == selectedGymId,
                    onFavoriteClick = onFavoriteClick,
                    onItemClick = { onChangeCallback(it.id) }
                )
                Divider()
            }
            // Saves the id that was passed in, not the last tapped row, and is disabled while
            // loading.
            Button(
                onClick = { saveButtonHandler(selectedGymId) },
                enabled = !isLoading.value,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
            ) {
                Text(text = stringResource(id = R.string.save))
            }
        }
    }
}
