/*
 * Draws one staff member's row with a checkbox and the member's display name. A tap on the row
 * sends the negation of checked, while the checkbox passes its own new value, so both paths report
 * the same change. The row shows whatever checked value the caller passes back.
 */
package com.weldaza.fma.core.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Checkbox
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.weldaza.fma.core.domain.StaffInfo

/** A staff member of the staff picker, checked when chosen. */
@Composable
fun StaffPickerRow(staffMember: StaffInfo, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable { onCheckedChange(!checked) },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Checkbox(checked = checked, onCheckedChange = onCheckedChange)
        Text(text = staffMember.displayName, style = MaterialTheme.typography.body1)
    }
}
