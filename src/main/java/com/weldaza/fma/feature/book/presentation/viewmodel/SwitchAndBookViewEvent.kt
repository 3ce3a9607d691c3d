/*
 * Bundles positive, negative and close click callbacks, each defaulting to a no-op.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

data class SwitchAndBookViewEvent(
    val onPositiveClick: () -> Unit = {},
    val onNegativeClick: () -> Unit = {},
    val onCloseClick: () -> Unit = {},
)
