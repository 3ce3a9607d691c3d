/*
 * Builds the rows of a lazy column, one for each staff member in state.primaryItems. Each row
 * shows that member as a staff item, with its checked state read from checkedListState at the same
 * index.
 */
package com.weldaza.fma.core.compose

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import mapping.toStaffItem

internal class StaffPickerDialogStaffPickerDialogClosure5x1x2(
    private val state: ItemListViewModel,
    private val checkedListState: List<Boolean>,
    private val allStaffCheckedState: MutableState<Boolean>,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        val list = state.primaryItems
        lazyColumn.items(list.size) { index ->
            StaffPickerRow(
                staffMember = list[index].toStaffItem(),
                checked = checkedListState[index],
                onCheckedChange = StaffPickerDialogStaffPickerDialogClosure5x1x2x1x1(
                    allStaffCheckedState,
                    checkedListState,
                    index,
                ),
            )
        }
    }
}
