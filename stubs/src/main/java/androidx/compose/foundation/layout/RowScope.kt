// Stand-in for androidx.compose.foundation.layout.RowScope (Compose foundation).
@file:Suppress("UNUSED_PARAMETER")

package androidx.compose.foundation.layout

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * weight and align return the modifier unchanged, unlike Compose.
 */
interface RowScope {
    fun Modifier.weight(weight: Float, fill: Boolean = true): Modifier = this

    fun Modifier.align(alignment: Alignment.Vertical): Modifier = this
}

internal object RowScopeInstance : RowScope
