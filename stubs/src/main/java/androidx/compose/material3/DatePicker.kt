// Stand-in for androidx.compose.material3 DatePicker and DatePickerDialog (Compose Material 3): a
// "DatePicker" node whose value is the selected date (yyyy-MM-dd, UTC); changing the value picks that date.
// The dialog node holds the picker and its buttons; back asks to dismiss it.
@file:Suppress("UNUSED_PARAMETER")

package androidx.compose.material3

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.EmitNode
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

@Composable
fun DatePicker(
    state: DatePickerState,
    modifier: Modifier = Modifier,
    showModeToggle: Boolean = true,
    colors: DatePickerColors = DatePickerDefaults.colors(),
) {
    // showModeToggle and colours are ignored here, unlike Compose, which honours both.
    EmitNode(
        "DatePicker",
        modifier,
        value = state.selectedDateMillis?.let { Instant.ofEpochMilli(it).atZone(ZoneOffset.UTC).toLocalDate().toString() },
        onValueChange = { date -> state.select(LocalDate.parse(date).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()) },
    )
}

@Composable
fun DatePickerDialog(
    onDismissRequest: () -> Unit,
    confirmButton: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    dismissButton: (@Composable () -> Unit)? = null,
    colors: DatePickerColors = DatePickerDefaults.colors(),
    content: @Composable ColumnScope.() -> Unit,
) {
    EmitNode("DatePickerDialog", modifier, onBack = onDismissRequest) {
        ColumnScopeInstance.content()
        dismissButton?.invoke()
        confirmButton()
    }
}
