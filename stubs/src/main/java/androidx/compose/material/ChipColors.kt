// Stand-in for androidx.compose.material.ChipColors (Compose Material): a chip's colours by enabled state.
package androidx.compose.material

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

class ChipColors(
    private val backgroundColor: Color,
    private val contentColor: Color,
    private val disabledBackgroundColor: Color,
    private val disabledContentColor: Color,
) {
    /**
     * Not composable here; the library's colour functions are composable.
     */
    fun backgroundColor(enabled: Boolean): State<Color> =
        FixedColor(if (enabled) backgroundColor else disabledBackgroundColor)

    fun contentColor(enabled: Boolean): State<Color> = FixedColor(if (enabled) contentColor else disabledContentColor)

    private class FixedColor(override val value: Color) : State<Color>
}
