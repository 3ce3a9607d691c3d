/*
 * UI state for a location switch: its status text and whether it has completed.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import com.weldaza.fma.core.compose.utils.UiText
import com.weldaza.gethotyoga.R

data class SwitchLocationState(
    val description: UiText = UiText.UiTextResource(R.string.switch_studio),
    val isTaskComplete: Boolean = false
)
