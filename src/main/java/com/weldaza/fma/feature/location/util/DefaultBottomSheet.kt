package com.weldaza.fma.feature.location.util

import androidx.compose.runtime.Composable
import com.weldaza.fma.feature.common.composables.BottomSheetHandle

/** A sheet with nothing but its handle. */
@Composable
fun DefaultBottomSheet() {
    BottomSheetHandle()
}
