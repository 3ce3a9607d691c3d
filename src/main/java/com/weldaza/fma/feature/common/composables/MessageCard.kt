/*
 * Draws a card that centres a message and, below it, up to two actions, each built from a
 * MessageCardState. An action's button appears only when its text is non-null, and pressing it
 * calls that state's matching callback.
 */
package com.weldaza.fma.feature.common.composables

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.weldaza.fma.core.compose.buttons.BrandButton
import com.weldaza.fma.core.compose.theme.AppColors

/** A message with up to two actions, such as the schedule's empty day. */
@Composable
fun MessageCard(state: MessageCardState, modifier: Modifier = Modifier) {
    Card(modifier = modifier.fillMaxWidth().padding(16.dp)) {
        // The inner 16dp padding keeps the message and buttons off the card's edges, while the
        // card's own padding separates it from nearby content.
        Column(modifier = Modifier.padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                text = state.messageText,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1.copy(color = AppColors.secondary),
            )
            // A null primaryActionText hides the brand button entirely. When it shows, its 16dp
            // top padding separates it from the message.
            state.primaryActionText?.let { text ->
                BrandButton(onClick = state.primaryAction, modifier = Modifier.fillMaxWidth().padding(top = 16.dp)) {
                    Text(text = text)
                }
            }
            // This has no top padding, so a lone secondary action sits directly under the message.
            // For example, setting only secondaryActionText gives the message plus one borderless
            // text button.
            state.secondaryActionText?.let { text ->
                TextButtonNoBorder(modifier = Modifier.fillMaxWidth(), onClick = state.secondaryAction, text = text)
            }
        }
    }
}
