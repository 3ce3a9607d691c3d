// Stand-in for androidx.compose.ui.Alignment (Compose UI): named alignments (layout is not computed).
package androidx.compose.ui

/**
 * Alignments here only carry a name and compute nothing, unlike Compose, where align returns an
 * offset.
 */
interface Alignment {
    val name: String

    interface Horizontal {
        val name: String
    }

    interface Vertical {
        val name: String
    }

    companion object {
        val TopStart: Alignment = NamedAlignment("TopStart")
        val TopEnd: Alignment = NamedAlignment("TopEnd")
        val Center: Alignment = NamedAlignment("Center")
        val CenterEnd: Alignment = NamedAlignment("CenterEnd")
        val BottomCenter: Alignment = NamedAlignment("BottomCenter")
        val Top: Vertical = NamedAlignment("Top")
        val CenterVertically: Vertical = NamedAlignment("CenterVertically")
        val Start: Horizontal = NamedAlignment("Start")
        val CenterHorizontally: Horizontal = NamedAlignment("CenterHorizontally")
        val End: Horizontal = NamedAlignment("End")
    }
}

internal data class NamedAlignment(override val name: String) : Alignment, Alignment.Horizontal, Alignment.Vertical
