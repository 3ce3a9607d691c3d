/*
 * Shows a toast-style message card in Compose. CustomToast keeps a visibility flag, hands the
 * model and that flag to a coroutine started for each model, and fades the card in or out as the
 * flag changes. CustomToastLayout draws the card from the model's options. Fragment.showToast
 * wraps this for fragments with a fixed bottom offset.
 */
package com.weldaza.fma.core.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import com.weldaza.fma.feature.location.util.justShow
import kotlinx.coroutines.launch

@Composable
fun CustomToast(
    model: ToastModel,
    modifier: Modifier = Modifier,
    horizontalPadding: Dp = 0.dp,
    bottomPadding: Dp = 0.dp,
) {
    // Starts true so the card shows on first composition; it is remembered without a key, so a new
    // model does not set it back to true.
    val isVisible = remember { mutableStateOf(true) }
    val scope = rememberCoroutineScope()

    // Keyed on model, so each new model restarts this effect and launches another coroutine with
    // that model and the same shared flag.
    LaunchedEffect(model) {
        // Launched in the composition scope so it is not cancelled when the model changes
        scope.launch(block = CustomToastCustomToastClosure1x1(model, isVisible))
    }

    // Full-screen container that places the toast at the bottom center
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                start = horizontalPadding,
                end = horizontalPadding,
                bottom = bottomPadding,
            ),
        contentAlignment = Alignment.BottomCenter,
    ) {
        // This flag is the only thing that drives the fade; once fadeOut ends, the card leaves
        // composition.
        AnimatedVisibility(
            visible = isVisible.value,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // The caller's modifier goes to the card, not to the full-screen box, so it shapes
            // only the toast.
            CustomToastLayout(model.message.resolve(), model.options, modifier)
        }
    }
}

@Composable
private fun CustomToastLayout(
    message: String,
    options: ToastOptions,
    modifier: Modifier = Modifier
) {
    // The card wraps its content, so its width follows the message length, up to the width left
    // after horizontal padding.
    Card(
        modifier = modifier.wrapContentSize(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = options.backgroundColor),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
        border = BorderStroke(width = 1.dp, color = options.borderColor)
    ) {
        Row(
            modifier = Modifier
                .padding(vertical = 12.dp, horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With a null icon the row holds only the text, and no 12 dp gap is added, because
            // spacedBy applies only between children.
            options.icon?.let {
                Icon(
                    imageVector = it,
                    contentDescription = null,
                    tint = options.iconTint
                )
            }
            Text(
                text = message,
                color = options.textColor,
                fontSize = 13.sp,
                fontWeight = FontWeight(400),
                lineHeight = 20.sp
            )
        }
    }
}

/**
 * Bottom padding is fixed at 100 dp so the toast sits above the screen edge; horizontalPadding is
 * applied equally to both sides.
 */
fun Fragment.showToast(
    toastModel: ToastModel,
    horizontalPadding: Dp
) {
    justShow({
        CustomToast(
            model = toastModel,
            horizontalPadding = horizontalPadding,
            bottomPadding = 100.dp
        )
    })
}
