/*
 * Composable lambda object that draws an outlined cancel icon. Tapping it writes an empty string
 * into the shared MutableState, so any composable that reads that state recomposes with the text
 * cleared.
 */
package com.weldaza.fma.core.compose

import androidx.compose.foundation.clickable
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Cancel
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.weldaza.gethotyoga.R

internal class TextFieldDialogTextFieldDialogClosure2x1x1x3(
    private val textField: MutableState<String>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Clicking the icon clears the entered text
        Icon(
            imageVector = Icons.Outlined.Cancel,
            modifier = Modifier.clickable(onClick = { textField.value = "" }),
            contentDescription = stringResource(R.string.clear_accessibility)
        )
    }
}
