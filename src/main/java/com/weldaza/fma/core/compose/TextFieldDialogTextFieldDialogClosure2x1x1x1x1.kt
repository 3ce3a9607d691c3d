/*
 * Callback that writes each new string it receives into the shared text state.
 */
package com.weldaza.fma.core.compose

import androidx.compose.runtime.MutableState

internal class TextFieldDialogTextFieldDialogClosure2x1x1x1x1(
    private val textField: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        textField.value = it
    }
}
