// Stand-in for androidx.compose.material.Icon (Compose Material): an "Icon" node with its image and
// content description.
@file:Suppress("UNUSED_PARAMETER")

package androidx.compose.material

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.node.EmitNode

@Composable
fun Icon(
    imageVector: ImageVector,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Color = Color.Unspecified,
) {
    // Tint is ignored here and defaults to Unspecified, not to Material's local content colour.
    EmitNode("Icon", modifier, contentDescription = contentDescription, image = imageVector.name)
}

@Composable
fun Icon(
    painter: Painter,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Color = Color.Unspecified,
) {
    EmitNode("Icon", modifier, contentDescription = contentDescription, image = painter.toString())
}
