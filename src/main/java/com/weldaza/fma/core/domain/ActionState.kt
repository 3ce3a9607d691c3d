/*
 * Models an action's progress as idle, an optional message, or done.
 */
package com.weldaza.fma.core.domain

sealed class ActionState {
    object Idle : ActionState()
    class Message(val message: String? = null) : ActionState()
    object Done : ActionState()
}
