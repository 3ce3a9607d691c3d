// Stand-in for androidx.compose.ui.draw alpha/clip (Compose UI): drawing modifiers, inert in the stand-in.
package androidx.compose.ui.draw

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

@Suppress("UNUSED_PARAMETER")
fun Modifier.alpha(alpha: Float): Modifier = this

@Suppress("UNUSED_PARAMETER")
fun Modifier.clip(shape: Shape): Modifier = this
