/*
 * Shows a modal dialog for editing a string. The incoming value seeds a remembered state only
 * once, so later changes to value do not reset it while the dialog stays composed. That state and
 * both callbacks are then passed into the surface's content.
 */
package com.weldaza.fma.core.compose

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

@Composable
fun TextFieldDialog(
    title: String,
    placeholderText: String = "",
    value: String,
    setShowDialog: (Boolean) -> Unit,
    setValue: (String) -> Unit,
) {
    // Text being edited; only handed to setValue when the dialog is confirmed
    val textField = remember { mutableStateOf(value) }
    // Back presses still reach setShowDialog(false); taps outside the dialog do not.
    Dialog(
        onDismissRequest = {
            setShowDialog(false)
        },
        properties = DialogProperties(
            dismissOnClickOutside = false,
        ),
    ) {
        Surface(
            shape = RoundedCornerShape(24.dp),
            color = MaterialTheme.colors.surface,
            content = TextFieldDialogTextFieldDialogClosure2x1(title, textField, placeholderText, setShowDialog, setValue),
        )
    }
}
