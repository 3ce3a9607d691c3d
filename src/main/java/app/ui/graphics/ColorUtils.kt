package app.ui.graphics

import android.graphics.Color
import androidx.annotation.ColorInt
import kotlin.math.min

/**
 * Helper to modify the color brightness of a color as RGB integer.
 * [percentage] defines the percentage in HSV-space that the color should be brighter.
 */
@ColorInt
fun @receiver:ColorInt Int.lightenColor(percentage: Float): Int {
    val hsvArray = FloatArray(3)
    Color.colorToHSV(this, hsvArray)
    return Color.HSVToColor(hsvArray.lightenHsv(percentage))
}

 /**
 * Helper to modify the color brightness of [this] as HSV float array.
 * [percentage] defines the percentage in HSV-space that the color should be brighter.
 */
fun FloatArray.lightenHsv(percentage: Float): FloatArray {
     return with(this.copyOf(this.size)) {
         this[2] = min(percentage + this[2], 1.0f)
         this
     }
}
