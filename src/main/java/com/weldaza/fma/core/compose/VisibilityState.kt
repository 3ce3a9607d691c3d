/*
 * Holds a Compose show/hide flag that starts hidden. Only show and hide write it, and composables
 * that read visible recompose when it changes.
 */
package com.weldaza.fma.core.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

open class VisibilityState {
    private var visibleState: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Read-only view of the same state object.
     */
    val visible = visibleState as State<Boolean>

    fun hide() {
        visibleState.value = false
    }
    fun show() {
        visibleState.value = true
    }

}
