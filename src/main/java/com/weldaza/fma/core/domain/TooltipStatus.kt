package com.weldaza.fma.core.domain

/**
 * Enum class representing the status of a tooltip that can be displayed in the UI.
 */
enum class TooltipStatus {
    /**
     * The tooltip should be shown to the user.
     */
    SHOW,

    /**
     * The tooltip should be hidden from the user.
     */
    HIDE
}
