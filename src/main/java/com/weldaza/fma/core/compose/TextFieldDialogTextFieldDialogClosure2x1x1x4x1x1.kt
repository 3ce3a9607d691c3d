/*
 * Plain callback that hides the dialog by passing false to setShowDialog.
 */
package com.weldaza.fma.core.compose

internal class TextFieldDialogTextFieldDialogClosure2x1x1x4x1x1(
    private val setShowDialog: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        setShowDialog(false)
    }
}
