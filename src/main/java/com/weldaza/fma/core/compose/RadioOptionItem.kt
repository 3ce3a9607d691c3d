/*
 * Draws one radio row for items[index], checked when that string equals selectedItem. Tapping the
 * row or the button reports the item string, so the caller owns the selection and must pass it
 * back in.
 */
package com.weldaza.fma.core.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** The row of item [index] of [items] in a radio button picker: checked when it is [selectedItem]. */
@Composable
fun RadioOptionItem(
    items: List<String>,
    index: Int,
    selectedItem: String?,
    onItemSelected: (String) -> Unit,
) {
    // index must lie in 0 until items.size, or this lookup throws.
    val item = items[index]
    Row(
        modifier = Modifier.fillMaxWidth().clickable { onItemSelected(item) },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RadioButton(selected = item == selectedItem, onClick = { onItemSelected(item) })
        Text(text = item, style = MaterialTheme.typography.body2)
    }
}
