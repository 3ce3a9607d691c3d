// Stand-in for the rounded icons of androidx.compose.material.icons (Compose Material icons) the app uses.
package androidx.compose.material.icons.rounded

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.vector.ImageVector

private val check = ImageVector("Rounded.Check")
private val close = ImageVector("Rounded.Close")

val Icons.Rounded.Check: ImageVector get() = check
val Icons.Rounded.Close: ImageVector get() = close
