// Stand-in for androidx.compose.ui.graphics.Shape (Compose UI): an outline, described by name.
package androidx.compose.ui.graphics

interface Shape

val RectangleShape: Shape = object : Shape {
    override fun toString(): String = "RectangleShape"
}
