/*
 * Builds a dialog body from a title row, a message and one button, and shows it in a platform
 * `android.app.Dialog`. `CustomAlertDialog.show` makes a `ComposeView` from the model's context
 * and sets `CustomAlertDialogContent` as its content. It wires the button and the optional close
 * icon to one callback, which dismisses that dialog and then runs the caller's optional action.
 * The latest dialog is also kept in a field, so `dismiss()` can close it from outside.
 */
package com.weldaza.fma.core.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldaza.fma.core.compose.theme.AppColors
import com.weldaza.gethotyoga.R

/**
 * The composable never closes anything itself: it only calls `onDismiss`, from the button and,
 * when `isClosable` is true, from the close icon.
 */
@Composable
fun CustomAlertDialogContent(
    title: String,
    message: String,
    buttonText: String,
    isClosable: Boolean = false,
    onDismiss: () -> Unit
) {
    // The background is applied before the padding, so the rounded 16dp surface also covers the
    // 16dp padding around the content.
    Box(
        modifier = Modifier
            .wrapContentWidth()
            .wrapContentHeight()
            .background(MaterialTheme.colors.surface, RoundedCornerShape(16.dp))
            .padding(horizontal = 16.dp, vertical = 16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .wrapContentWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The row's fixed 24dp height matches the icon size. When `isClosable` is false, the
            // row holds only the title, which then takes the full width.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(24.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Balances the close icon so the title stays centered
                if (isClosable) Spacer(Modifier.width(24.dp))
                // `weight(1f)` makes the title fill the space between the 24dp spacer and the 24dp
                // icon, so centred text stays centred on the whole row. A long title is squeezed
                // into that space rather than pushing the icon out.
                Text(
                    text = title,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    color = MaterialTheme.colors.onSurface,
                    modifier = Modifier.weight(1f)
                )
                if (isClosable) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_close),
                        contentDescription = "Close",
                        modifier = Modifier
                            .size(24.dp)
                            .clickable {
                                onDismiss()
                            }
                    )
                }
            }
            // The 12dp top and bottom padding separates the message from the title row and the
            // button. The explicit `fontSize` overrides the size from `body1`, while the colour
            // comes from the copied style.
            Text(
                text = message,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 0.dp, top = 12.dp, end = 0.dp, bottom = 12.dp),
                style = MaterialTheme.typography.body1.copy(color = AppColors.tertiary)
            )
            // The container and content colours swap the card's surface and onSurface colours, so
            // the button stands out against the dialog background.
            Button(
                modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight(),
                onClick = {
                    onDismiss()
                },
                shape = RoundedCornerShape(6.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colors.onSurface,
                    contentColor = MaterialTheme.colors.surface
                )
            ) {
                Text(
                    modifier = Modifier.padding(start = 20.dp, end = 20.dp),
                    text = buttonText,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    letterSpacing = 0.5.sp
                )
            }
        }
    }
}

/**
 * Shows [CustomAlertDialogContent] for an [AlertDialogModel] in a dialog over the model's screen; closing it (button or close
 * icon) runs the given action.
 */
class CustomAlertDialog {
    /**
     * Each call to `show` overwrites this field, so `dismiss()` reaches only the most recently
     * created dialog.
     */
    private var dialog: android.app.Dialog? = null

    fun show(model: AlertDialogModel, onDismiss: (() -> Unit)?) {
        val context = model.viewContext
        val view = androidx.compose.ui.platform.ComposeView(context)
        // The local `shown` is captured by the content callback. That callback therefore closes
        // its own dialog, even after a later `show` has replaced the field.
        val shown = android.app.Dialog(context).also { dialog = it }
        view.setContent {
            CustomAlertDialogContent(model.title, model.message, model.buttonText, model.isClosable) {
                // The dialog is asked to close before the caller's action runs.
                shown.dismiss()
                onDismiss?.invoke()
            }
        }
        shown.setContentView(view)
        // Back-press or outside-touch cancelling is allowed only when `isDismissible` is true.
        // That path does not go through the content callback, so `onDismiss` is not run.
        shown.setCancelable(model.isDismissible)
        shown.show()
    }

    /**
     * `showAlert` just forwards to `show` with the same arguments.
     */
    fun showAlert(model: AlertDialogModel, onDismiss: (() -> Unit)?) = show(model, onDismiss)

    fun dismiss() {
        // The safe call makes this do nothing before the first `show`.
        dialog?.dismiss()
    }
}
