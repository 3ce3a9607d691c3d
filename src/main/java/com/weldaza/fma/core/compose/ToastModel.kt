/*
 * Pairs a toast's message text with the options that style and time it.
 */
package com.weldaza.fma.core.compose

import com.weldaza.fma.core.compose.utils.UiText

data class ToastModel(
    val message: UiText,
    val options: ToastOptions,
)
