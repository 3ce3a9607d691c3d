// Stand-in for androidx.compose.animation.AnimatedVisibility (Compose animation): composes its content
// while visible, without animating.
@file:Suppress("UNUSED_PARAMETER")

package androidx.compose.animation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.EmitNode

@Composable
fun AnimatedVisibility(
    visible: Boolean,
    modifier: Modifier = Modifier,
    enter: EnterTransition = fadeIn() + expandVertically(),
    exit: ExitTransition = fadeOut() + shrinkVertically(),
    label: String = "AnimatedVisibility",
    content: @Composable AnimatedVisibilityScope.() -> Unit,
) {
    // Hidden content leaves at once; the library keeps it composed through the exit animation.
    if (visible) EmitNode("AnimatedVisibility", modifier) { AnimatedVisibilityScopeInstance.content() }
}
