/*
 * Converts a Dp length to sp text units using the current composition's density.
 */
package com.weldaza.fma.core.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

@Composable
fun dpToSp(dp: Dp): TextUnit {
    // Reading LocalDensity.current needs a composition, so this must be called from a composable.
    return with(LocalDensity.current) { dp.toSp() }
}
