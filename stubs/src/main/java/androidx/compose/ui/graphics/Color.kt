// Stand-in for androidx.compose.ui.graphics.Color (Compose UI): an ARGB colour value.
package androidx.compose.ui.graphics

@JvmInline
value class Color(val value: ULong) {
    val argb: Int
        get() = value.toLong().toInt()

    val alpha: Float
        get() = ((argb ushr 24) and 0xFF) / 255f

    fun copy(alpha: Float = this.alpha): Color =
        Color(((alpha.coerceIn(0f, 1f) * 255 + 0.5f).toInt() shl 24) or (argb and 0xFFFFFF))

    override fun toString(): String = "#%08X".format(argb)

    companion object {
        val Black = Color(0xFF000000)
        val White = Color(0xFFFFFFFF)
        val Transparent = Color(0x00000000)
        // This is equal to Transparent here, while in Compose Unspecified is a distinct value.
        val Unspecified = Color(0x00000000)
    }
}

fun Color(color: Int): Color = Color(color.toLong() and 0xFFFFFFFFL)

fun Color(color: Long): Color = Color((color and 0xFFFFFFFFL).toULong())
