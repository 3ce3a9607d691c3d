// Stand-in for androidx.compose.animation.EnterTransition (Compose animation): how content appears, by name
// (shown at once by the stand-in renderer).
package androidx.compose.animation

class EnterTransition internal constructor(val names: List<String>) {
    operator fun plus(enter: EnterTransition) = EnterTransition(names + enter.names)

    override fun toString(): String = names.joinToString(" + ")
}
