// Stand-in for androidx.compose.foundation.layout.ColumnScope (Compose foundation).
@file:Suppress("UNUSED_PARAMETER")

package androidx.compose.foundation.layout

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * weight and align return the modifier unchanged, unlike Compose.
 */
interface ColumnScope {
    fun Modifier.weight(weight: Float, fill: Boolean = true): Modifier = this

    fun Modifier.align(alignment: Alignment.Horizontal): Modifier = this
}

internal object ColumnScopeInstance : ColumnScope
