/*
 * Callback that passes the text currently held in textField to setValue, then hides the dialog
 * with setShowDialog(false).
 */
package com.weldaza.fma.core.compose

import androidx.compose.runtime.MutableState

internal class TextFieldDialogTextFieldDialogClosure2x1x1x4x2x1(
    private val setValue: (String) -> Unit,
    private val textField: MutableState<String>,
    private val setShowDialog: (Boolean) -> Unit
) : () -> Unit {

    override fun invoke() {
        setValue(textField.value)
        setShowDialog(false)
    }
}
