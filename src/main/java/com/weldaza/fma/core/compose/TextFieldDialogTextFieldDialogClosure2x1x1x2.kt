/*
 * Composable lambda object that renders the captured placeholder string as plain, unstyled Text.
 */
package com.weldaza.fma.core.compose

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal class TextFieldDialogTextFieldDialogClosure2x1x1x2(
    private val placeholderText: String
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Text(text = placeholderText)
    }
}
