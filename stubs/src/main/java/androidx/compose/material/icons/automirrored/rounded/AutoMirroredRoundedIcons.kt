// Stand-in for the auto-mirrored rounded icons of androidx.compose.material.icons (Compose Material icons)
// the app uses.
package androidx.compose.material.icons.automirrored.rounded

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.vector.ImageVector

private val arrowForwardIos = ImageVector("AutoMirrored.Rounded.ArrowForwardIos")
private val openInNew = ImageVector("AutoMirrored.Rounded.OpenInNew")

val Icons.AutoMirrored.Rounded.ArrowForwardIos: ImageVector get() = arrowForwardIos
val Icons.AutoMirrored.Rounded.OpenInNew: ImageVector get() = openInNew
