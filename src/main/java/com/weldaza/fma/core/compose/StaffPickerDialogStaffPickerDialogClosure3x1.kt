/*
 * Collects the staff members whose checkbox is on by matching each true entry of checkedListState
 * to state.primaryItems at the same index. If none is chosen it shows a toast; otherwise it
 * reports the selection, closes the dialog and resets the view model, in that order.
 */
package com.weldaza.fma.core.compose

import android.content.Context
import android.widget.Toast
import com.weldaza.fma.core.domain.StaffMember
import com.weldaza.gethotyoga.R

internal class StaffPickerDialogStaffPickerDialogClosure3x1(
    private val checkedListState: List<Boolean>,
    private val context: Context,
    private val onStaffSelected: (List<StaffMember>) -> Unit,
    private val state: ItemListViewModel,
    private val onDismiss: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        val selectedList = mutableListOf<StaffMember>()
        for ((index, isChecked) in checkedListState.withIndex()) {
            if (isChecked) {
                selectedList.add(state.primaryItems[index])
            }
        }
        // An empty selection leaves the dialog open and the view model untouched, so the user can
        // pick again.
        if (selectedList.size == 0) {
            Toast.makeText(context, R.string.please_select_item, Toast.LENGTH_SHORT).show()
        } else {
            // A selection of every staff member is passed on as an empty list
            onStaffSelected(
                if (selectedList.size == state.primaryItems.size) {
                    emptyList()
                } else {
                    selectedList
                },
            )
            onDismiss()
            state.reset()
        }
    }
}
