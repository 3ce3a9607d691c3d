// Stand-in for androidx.compose.ui.res (Compose UI, Android-only): reads the app's resources through
// LocalContext.
package androidx.compose.ui.res

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp

@Composable
@ReadOnlyComposable
fun stringResource(@StringRes id: Int): String = LocalContext.current.resources.getString(id)

@Composable
@ReadOnlyComposable
fun stringResource(@StringRes id: Int, vararg formatArgs: Any): String =
    LocalContext.current.resources.getString(id, *formatArgs)

@Composable
@ReadOnlyComposable
fun pluralStringResource(@PluralsRes id: Int, count: Int, vararg formatArgs: Any): String =
    LocalContext.current.resources.getQuantityString(id, count, *formatArgs)

@Composable
@ReadOnlyComposable
fun colorResource(@ColorRes id: Int): Color = Color(LocalContext.current.getColor(id))

@Composable
@ReadOnlyComposable
fun dimensionResource(@DimenRes id: Int): Dp {
    val resources = LocalContext.current.resources
    return Dp(resources.getDimension(id) / resources.displayMetrics.density)
}

@Composable
fun painterResource(@DrawableRes id: Int): Painter {
    val resources = LocalContext.current.resources
    return remember(id) {
        val name = runCatching { resources.getResourceTypeName(id) + "/" + resources.getResourceEntryName(id) }
        ResourcePainter(id, name.getOrElse { "#" + Integer.toHexString(id) })
    }
}

/**
 * Draws nothing and only names the resource, where Compose's painterResource loads the vector or
 * bitmap behind it.
 */
private class ResourcePainter(val id: Int, val name: String) : Painter() {
    override fun toString(): String = name
}
