/*
 * Renders a dialog for picking one string from a StringListViewModel's items, plus a standalone
 * radio row that toggles on click. The dialog seeds its highlighted choice from state.query, keeps
 * it in local Compose state, and forwards each pick to onItemSelected right away, so the caller
 * sees the choice before the dialog closes. Both the Done button and an outside dismiss call
 * onDismiss and then state.reset(). RadioListItem holds its own selected flag and reports every
 * flip through onSelectedChanged.
 */
package com.weldaza.fma.core.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.weldaza.fma.core.compose.theme.AppColors

@Composable
fun RadioButtonPickerDialog(
    title: String,
    state: StringListViewModel,
    onItemSelected: (String) -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Remembered without a key, so it takes state.query only on first composition; later changes
    // to state.query do not move the highlight while the dialog stays shown.
    var selectedItem by remember { mutableStateOf(state.query) }

    // In both handlers onDismiss runs before state.reset(), because also runs its block after the
    // receiver expression; Done does exactly what a dismiss does and adds no separate confirm
    // step.
    AlertDialog(
        onDismissRequest = {
            onDismiss().also { state.reset() }
        },
        confirmButton = {
            TextButton(
                onClick = {
                    onDismiss().also { state.reset() }
                }
            ) {
                Text("Done")
            }
        },
        modifier = modifier.fillMaxWidth(),
        title = {
            Text(
                text = title,
                style = MaterialTheme.typography.h6.copy(
                    color = MaterialTheme.colors.onSurface
                )
            )
        },
        text = {
            LazyColumn {
                // Reads state.items on each composition of the list; items(list.size) passes each
                // row the whole list and its index rather than the item itself.
                val list = state.items
                items(list.size) { index ->
                    RadioOptionItem(
                        items = list,
                        index = index,
                        selectedItem = selectedItem,
                        onItemSelected = { item ->
                            selectedItem = item
                            onItemSelected(item)
                        }
                    )
                }
            }
        },
        containerColor = MaterialTheme.colors.surface
    )
}

/**
 * Simple reusable radio button list item
 *
 * Displays a row with a radio button and title. Clicking anywhere on the row
 * toggles the radio button.
 *
 * @param title Text to display
 * @param initiallySelected Initial selection state
 * @param onSelectedChanged Callback when selection changes (receives new selection state)
 * @param enabled Whether the radio button is enabled
 * @param modifier Compose modifier
 */
@Composable
fun RadioListItem(
    title: String,
    initiallySelected: Boolean,
    onSelectedChanged: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // Seeded once like the dialog's selection, so a new initiallySelected from the caller is
    // ignored after the first composition.
    var isSelected by remember { mutableStateOf(initiallySelected) }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable {
                // Toggles rather than sets, so clicking a selected row clears it; two clicks from
                // false report true and then false.
                isSelected = !isSelected
                onSelectedChanged(isSelected)
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The button's own onClick repeats the row's toggle, so a tap on the button gives the same
        // result as a tap elsewhere on the row.
        RadioButton(
            selected = isSelected,
            onClick = {
                isSelected = !isSelected
                onSelectedChanged(isSelected)
            },
            enabled = enabled,
            colors = RadioButtonDefaults.colors(
                selectedColor = AppColors.disabled,
                unselectedColor = AppColors.disabled,
                disabledColor = AppColors.error,
            )
        )

        // The title colour switches with enabled, using onSurface when enabled and AppColors.error
        // otherwise.
        Text(
            text = title,
            style = MaterialTheme.typography.body2.copy(
                color = if (enabled) MaterialTheme.colors.onSurface else AppColors.error
            )
        )
    }
}
