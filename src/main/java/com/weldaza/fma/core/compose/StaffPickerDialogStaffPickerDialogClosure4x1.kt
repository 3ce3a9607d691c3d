/*
 * A dismiss callback that also resets the list view model when invoked.
 */
package com.weldaza.fma.core.compose

internal class StaffPickerDialogStaffPickerDialogClosure4x1(
    private val onDismiss: () -> Unit,
    private val state: ItemListViewModel,
) : () -> Unit {
    override fun invoke() {
        onDismiss()
        // Runs after onDismiss, so onDismiss still sees the state before the reset.
        state.reset()
    }
}
