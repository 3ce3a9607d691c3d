// Stand-in for androidx.compose.foundation.layout.Arrangement (Compose foundation): named arrangements.
package androidx.compose.foundation.layout

import androidx.compose.ui.unit.Dp

object Arrangement {
    interface Horizontal

    interface Vertical

    interface HorizontalOrVertical : Horizontal, Vertical

    val Start: Horizontal = Named("Start")
    val End: Horizontal = Named("End")
    val Top: Vertical = Named("Top")
    val Center: HorizontalOrVertical = Named("Center")
    val SpaceBetween: HorizontalOrVertical = Named("SpaceBetween")

    fun spacedBy(space: Dp): HorizontalOrVertical = Named("spacedBy($space)")

    /**
     * Carries only a name and places nothing; the library's arrangements compute child positions.
     */
    private data class Named(val name: String) : HorizontalOrVertical
}
