// Stand-in for androidx.compose.foundation.layout.PaddingValues (Compose foundation).
package androidx.compose.foundation.layout

import androidx.compose.ui.unit.Dp

/**
 * No non-negative check here, unlike the library.
 */
data class PaddingValues(
    val start: Dp = Dp(0f),
    val top: Dp = Dp(0f),
    val end: Dp = Dp(0f),
    val bottom: Dp = Dp(0f),
) {
    constructor(all: Dp) : this(all, all, all, all)
}
