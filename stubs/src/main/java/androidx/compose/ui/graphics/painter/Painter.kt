// Stand-in for androidx.compose.ui.graphics.painter.Painter (Compose UI): something an Image or Icon
// draws; the stand-in renderer records its toString() as the node's image.
package androidx.compose.ui.graphics.painter

abstract class Painter
