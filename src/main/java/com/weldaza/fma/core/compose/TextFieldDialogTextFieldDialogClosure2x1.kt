/*
 * Lays out the body of a text-entry dialog: a title, a text field and a right-aligned Cancel/OK
 * row. The text lives in the textField MutableState. That state is handed to the field's change
 * handler, its trailing icon and the OK handler, so all of them share one value. Cancel receives
 * only setShowDialog, while OK alone also receives setValue and the text state.
 */
package com.weldaza.fma.core.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.weldaza.gethotyoga.R

internal class TextFieldDialogTextFieldDialogClosure2x1(
    private val title: String,
    private val textField: MutableState<String>,
    private val placeholderText: String,
    private val setShowDialog: (Boolean) -> Unit,
    private val setValue: (String) -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(text = title, style = MaterialTheme.typography.h6)
            // The field reads textField.value, so any write to that state redraws the field with
            // the new text.
            TextField(
                value = textField.value,
                onValueChange = TextFieldDialogTextFieldDialogClosure2x1x1x1x1(textField),
                placeholder = TextFieldDialogTextFieldDialogClosure2x1x1x2(placeholderText),
                trailingIcon = TextFieldDialogTextFieldDialogClosure2x1x1x3(textField),
            )
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                TextButton(onClick = TextFieldDialogTextFieldDialogClosure2x1x1x4x1x1(setShowDialog)) {
                    Text(text = stringResource(R.string.cancel_button))
                }
                TextButton(onClick = TextFieldDialogTextFieldDialogClosure2x1x1x4x2x1(setValue, textField, setShowDialog)) {
                    Text(text = stringResource(R.string.ok_button))
                }
            }
        }
    }
}
