// Stand-in for androidx.compose.ui.layout.ContentScale (Compose UI): how an image is scaled, by name.
package androidx.compose.ui.layout

class ContentScale private constructor(val name: String) {
    override fun toString(): String = name

    companion object {
        val Crop = ContentScale("Crop")
        val Fit = ContentScale("Fit")
    }
}
