// Stand-in for Compose UI's platform composition locals (LocalContext is Android-only): provided by ComposeView.
package androidx.compose.ui.platform

import android.content.Context
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

val LocalContext = staticCompositionLocalOf<Context> { error("CompositionLocal LocalContext not present") }

val LocalDensity = staticCompositionLocalOf { Density(1f, 1f) }

val LocalLayoutDirection = staticCompositionLocalOf { LayoutDirection.Ltr }
