// Stand-in for androidx.compose.foundation.layout.BoxScope (Compose foundation).
@file:Suppress("UNUSED_PARAMETER")

package androidx.compose.foundation.layout

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

interface BoxScope {
    /**
     * Returns the modifier unchanged, whereas Compose aligns the child within the box.
     */
    fun Modifier.align(alignment: Alignment): Modifier = this
}

internal object BoxScopeInstance : BoxScope
