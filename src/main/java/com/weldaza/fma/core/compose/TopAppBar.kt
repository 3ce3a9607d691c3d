/*
 * Provides Material top app bar pieces: an icon action button tinted with the theme's onPrimary
 * colour, and a bar that shows a title, an optional back arrow and caller-supplied actions. Test
 * tags on the bar, title and back button let UI tests find them. The back arrow appears only when
 * navigateBack is supplied.
 */
package com.weldaza.fma.core.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag

/**
 * Uses the onPrimary tint, which matches TopBar's default contentColor, so it suits the bar's
 * actions slot.
 */
@Composable
fun ActionButton(
    action: () -> Unit,
    icon: ImageVector,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    enabled: Boolean = true,
) {
    // The button itself stays clickable; "enabled" only dims the icon tint.
    IconButton(modifier = modifier, onClick = action, content = {
        Icon(
            icon,
            contentDescription = contentDescription,
            tint = if (enabled) MaterialTheme.colors.onPrimary else MaterialTheme.colors.onPrimary.copy(alpha = 0.5f)
        )
    })
}

/**
 * Colours default to the theme's primary and onPrimary. Actions are laid out in the bar's RowScope
 * after the title.
 */
@Composable
fun TopBar(
    modifier: Modifier = Modifier,
    title: String,
    backgroundColor: Color = MaterialTheme.colors.primary,
    contentColor: Color = MaterialTheme.colors.onPrimary,
    navigateBack: (() -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = {},
) {
    // navigationIcon gets null, not an empty lambda, when there is no back handler, so TopAppBar
    // shows no navigation icon slot.
    TopAppBar(
        title = { Text(text = title, modifier = Modifier.testTag("topbar_title")) },
        modifier = modifier.testTag("page_topbar"),
        navigationIcon = if (navigateBack != null) {
            {
                // A click calls navigateBack directly, and accessibility services read out the
                // "Back" description.
                IconButton(
                    onClick = navigateBack,
                    modifier = Modifier.testTag("topbar_back_navigation"),
                    content = {
                        Icon(
                            imageVector = Icons.Default.ArrowBack,
                            contentDescription = "Back",
                        )
                    }
                )
            }
        } else null,
        actions = actions,
        backgroundColor = backgroundColor,
        contentColor = contentColor,
    )
}
