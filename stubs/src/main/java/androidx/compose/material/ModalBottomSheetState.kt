// Stand-in for androidx.compose.material.ModalBottomSheetState (Compose Material): whether the sheet is
// shown; show and hide move there at once.
package androidx.compose.material

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

class ModalBottomSheetState(initialValue: ModalBottomSheetValue, val skipHalfExpanded: Boolean = false) {
    var currentValue by mutableStateOf(initialValue)
        private set

    val isVisible: Boolean
        get() = currentValue != ModalBottomSheetValue.Hidden

    suspend fun show() {
        // Half-expands whenever skipHalfExpanded is false, where Material expands fully if the
        // sheet is no taller than half the screen.
        currentValue = if (skipHalfExpanded) ModalBottomSheetValue.Expanded else ModalBottomSheetValue.HalfExpanded
    }

    suspend fun hide() {
        currentValue = ModalBottomSheetValue.Hidden
    }
}

@Composable
fun rememberModalBottomSheetState(
    initialValue: ModalBottomSheetValue,
    skipHalfExpanded: Boolean = false,
): ModalBottomSheetState = remember { ModalBottomSheetState(initialValue, skipHalfExpanded) }
