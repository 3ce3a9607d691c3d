// Stand-in for androidx.compose.animation.AnimatedVisibilityScope (Compose animation).
package androidx.compose.animation

interface AnimatedVisibilityScope

internal object AnimatedVisibilityScopeInstance : AnimatedVisibilityScope
