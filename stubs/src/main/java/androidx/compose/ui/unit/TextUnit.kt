// Stand-in for androidx.compose.ui.unit.TextUnit (Compose UI): a text size in sp.
package androidx.compose.ui.unit

@JvmInline
value class TextUnit(val value: Float) {
    override fun toString(): String = if (value.isNaN()) "Unspecified" else "$value.sp"

    companion object {
        val Unspecified = TextUnit(Float.NaN)
    }
}

val Int.sp: TextUnit get() = TextUnit(toFloat())

val Double.sp: TextUnit get() = TextUnit(toFloat())

val Float.sp: TextUnit get() = TextUnit(this)
