package com.weldaza.fma.core.compose.utils

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** The colour [colorRes] as the six hex digits (RRGGBB) that the app's web links carry. */
fun Context.resolveColor(@ColorRes colorRes: Int): String =
    String.format("%06X", 0xFFFFFF and ContextCompat.getColor(this, colorRes))
