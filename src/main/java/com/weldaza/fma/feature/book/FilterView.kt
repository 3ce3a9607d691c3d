/*
 * Shows a bottom-sheet list of staff with check boxes, where the ticks are kept in a local
 * snapshot list. That list starts from `data.selectedStaff`, changes as rows are tapped or Clear
 * filters is pressed, and reaches the caller only through Apply. Cancel hands nothing back, so
 * unapplied ticks are lost.
 */
package com.weldaza.fma.feature.book

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material3.Checkbox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.weldaza.fma.core.compose.ListItemDivider
import com.weldaza.fma.core.compose.theme.AppColors
import com.weldaza.fma.feature.common.composables.BottomSheetHandle
import com.weldaza.gethotyoga.R
import com.weldaza.fma.core.domain.StaffMember

/**
 * The staff filter sheet: every instructor of the schedule with a check box, the selected ones first. Cancel closes
 * it unchanged, Clear filters unchecks everyone, Apply hands the checked instructors to [onFilterChanged].
 */
@Composable
fun FilterView(
    data: StaffFilterData,
    onFilterCanceled: () -> Unit = {},
    onFilterChanged: (List<StaffMember>) -> Unit = {},
) {
    // Keyed on `data`, so a new `StaffFilterData` resets the ticks to its `selectedStaff` and
    // drops any unapplied changes. A snapshot state list makes each add, remove or clear recompose
    // the rows that read `staff in checked`.
    val checked = remember(data) { mutableStateListOf<StaffMember>().apply { addAll(data.selectedStaff) } }
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        BottomSheetHandle()
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            TextButton(onClick = onFilterCanceled, content = FilterViewSingletons.getCancelButtonLambda())
            Text(
                text = stringResource(R.string.filter_by_staff),
                style = MaterialTheme.typography.h6.copy(color = AppColors.secondary),
            )
            // Clear only empties the local list and reports nothing, so pressing Cancel afterwards
            // still leaves the caller's earlier filter in place.
            TextButton(onClick = { checked.clear() }, content = FilterViewSingletons.getClearFiltersLambda())
        }
        ListItemDivider()
        // `weight(1f, fill = false)` lets a short list shrink to its content, while a long list
        // takes only the space left, so the Apply button stays visible below it.
        LazyColumn(modifier = Modifier.weight(1f, fill = false)) {
            items(data.fullStaffList) { staff ->
                val toggle = { isChecked: Boolean -> if (isChecked) checked.add(staff) else checked.remove(staff) }
                // Tapping anywhere on the row goes through the same toggle as the check box,
                // passing the opposite of the current membership. `add` therefore only runs when
                // the member is absent, so no duplicates build up.
                Row(
                    modifier = Modifier.fillMaxWidth().clickable { toggle(staff !in checked) }.padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Checkbox(
                        checked = staff in checked,
                        onCheckedChange = { isChecked -> toggle(isChecked) },
                    )
                    Text(text = staff.name, style = MaterialTheme.typography.body1)
                }
            }
        }
        // The result comes from filtering `fullStaffList`, not from returning `checked`, so it
        // keeps the sheet's order and drops ticked members that are not in the list. For example,
        // full list [A, B, C] with ticks [C, A] gives [A, C].
        TextButton(
            onClick = { onFilterChanged(data.fullStaffList.filter { it in checked }) },
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            content = FilterViewSingletons.getApplyLambda(),
        )
    }
}
