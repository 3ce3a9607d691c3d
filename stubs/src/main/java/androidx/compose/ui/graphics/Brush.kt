// Stand-in for androidx.compose.ui.graphics.Brush (Compose UI): a fill described by its colours.
package androidx.compose.ui.graphics

class Brush internal constructor(val description: String, val colors: List<Color>) {
    override fun toString(): String = "$description$colors"

    companion object {
        fun verticalGradient(colors: List<Color>): Brush = Brush("verticalGradient", colors)
    }
}
