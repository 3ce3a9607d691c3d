/*
 * Draws one menu row as a full-width tappable Text in body1 style. Its 16dp horizontal inset
 * matches the start padding of ListItemDivider.
 */
package com.weldaza.fma.core.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A clickable one-line row of a menu list. */
@Composable
fun TextListItem(text: String, onClick: () -> Unit) {
    // clickable comes before padding, so the padded margins are part of the tap target and the
    // ripple.
    Text(
        text = text,
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 14.dp),
        style = MaterialTheme.typography.body1,
    )
}
