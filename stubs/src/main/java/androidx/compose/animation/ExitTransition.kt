// Stand-in for androidx.compose.animation.ExitTransition (Compose animation): how content disappears, by
// name (hidden at once by the stand-in renderer).
package androidx.compose.animation

class ExitTransition internal constructor(val names: List<String>) {
    operator fun plus(exit: ExitTransition) = ExitTransition(names + exit.names)

    override fun toString(): String = names.joinToString(" + ")
}
