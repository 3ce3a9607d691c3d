// Stand-in for androidx.compose.ui.unit.Density (Compose UI): converts dp and sp with the display's density.
package androidx.compose.ui.unit

import kotlin.math.roundToInt

class Density(val density: Float, val fontScale: Float) {
    fun Dp.toPx(): Float = value * density

    fun Dp.roundToPx(): Int = toPx().roundToInt()

    fun Dp.toSp(): TextUnit = TextUnit(value / fontScale)
}
