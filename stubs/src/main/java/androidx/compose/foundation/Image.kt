// Stand-in for androidx.compose.foundation.Image (Compose foundation): an "Image" node.
@file:Suppress("UNUSED_PARAMETER")

package androidx.compose.foundation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.EmitNode

/**
 * contentScale is ignored in both overloads; Compose uses it to fit the image to its bounds.
 */
@Composable
fun Image(
    painter: Painter,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
) {
    EmitNode("Image", modifier, contentDescription = contentDescription, image = painter.toString())
}

@Composable
fun Image(
    bitmap: ImageBitmap,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
) {
    EmitNode("Image", modifier, contentDescription = contentDescription, image = bitmap.toString())
}
