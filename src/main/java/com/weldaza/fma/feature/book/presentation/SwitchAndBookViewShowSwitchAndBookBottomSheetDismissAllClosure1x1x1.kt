/*
 * Forwards one invocation to two callbacks in a fixed order: onDismiss first, then dismiss.
 */
package com.weldaza.fma.feature.book.presentation

internal class SwitchAndBookViewShowSwitchAndBookBottomSheetDismissAllClosure1x1x1(
    private val onDismiss: () -> Unit,
    private val dismiss: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onDismiss()
        dismiss()
    }
}
