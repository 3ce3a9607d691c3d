/*
 * Stores a staff row's new checked value at index in the shared list, then sets the all-staff flag
 * to whether every entry is now true.
 */
package com.weldaza.fma.core.compose

import androidx.compose.runtime.MutableState

internal class StaffPickerDialogStaffPickerDialogClosure5x1x2x1x1(
    private val allStaffCheckedState: MutableState<Boolean>,
    private val checkedListState: List<Boolean>,
    private val index: Int,
) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        (checkedListState as MutableList<Boolean>)[index] = isChecked
        allStaffCheckedState.value = checkedListState.all { it }
    }
}
