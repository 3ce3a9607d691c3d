package com.weldaza.fma.feature.profile.presentation

/** The action of a profile list's empty row: a clickable row with its [label], or none. */
sealed class ActionState {
    data class ClickableRowAction(val label: String) : ActionState()

    object NoAction : ActionState()
}
