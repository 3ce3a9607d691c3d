/*
 * Stacks the state's icon, header, optional sub-header and optional borderless action, centred in
 * a full-width column padded 24 dp.
 */
package com.weldaza.fma.feature.common.composables

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/** An empty list's or a failed load's message: its icon, header, optional sub-header and action. */
@Composable
fun EmptyErrorView(viewState: EmptyErrorViewState, modifier: Modifier = Modifier) {
    Column(modifier = modifier.fillMaxWidth().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // The icon has no content description, so screen readers announce only the texts.
        Icon(imageVector = viewState.type.icon, contentDescription = null)
        Text(text = viewState.header, textAlign = TextAlign.Center, style = MaterialTheme.typography.h6)
        // A null sub-header leaves the text out entirely rather than drawing an empty line.
        viewState.subHeader?.let { Text(text = it, textAlign = TextAlign.Center, style = MaterialTheme.typography.body2) }
        // Copied to a local so the null check below smart-casts it for onClick.
        val action = viewState.action
        // The button needs both a label and an action; either one alone draws nothing.
        if (viewState.actionLabel != null && action != null) {
            TextButtonNoBorder(modifier = Modifier.fillMaxWidth(), onClick = action, text = viewState.actionLabel)
        }
    }
}
