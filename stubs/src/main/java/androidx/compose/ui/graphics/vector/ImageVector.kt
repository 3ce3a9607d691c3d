// Stand-in for androidx.compose.ui.graphics.vector.ImageVector (Compose UI): a vector image, known by name.
package androidx.compose.ui.graphics.vector

class ImageVector(val name: String) {
    override fun toString(): String = name
}
