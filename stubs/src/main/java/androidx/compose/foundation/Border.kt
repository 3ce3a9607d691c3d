// Stand-in for androidx.compose.foundation.border (Compose foundation): inert in the stand-in renderer.
@file:Suppress("UNUSED_PARAMETER")

package androidx.compose.foundation

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

fun Modifier.border(border: BorderStroke, shape: Shape = RectangleShape): Modifier = this
