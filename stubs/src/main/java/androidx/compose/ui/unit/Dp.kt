// Stand-in for androidx.compose.ui.unit.Dp (Compose UI): a density-independent length.
package androidx.compose.ui.unit

@JvmInline
value class Dp(val value: Float) : Comparable<Dp> {
    operator fun plus(other: Dp) = Dp(value + other.value)

    operator fun minus(other: Dp) = Dp(value - other.value)

    operator fun times(other: Float) = Dp(value * other)

    operator fun div(other: Float) = Dp(value / other)

    override operator fun compareTo(other: Dp): Int = value.compareTo(other.value)

    /**
     * NaN prints as NaN.dp here, while Compose prints Dp.Unspecified.
     */
    override fun toString(): String = "$value.dp"
}

val Int.dp: Dp get() = Dp(toFloat())

val Double.dp: Dp get() = Dp(toFloat())

val Float.dp: Dp get() = Dp(this)
