/*
 * Adds a dialog type and an add-to-calendar flag to the inherited visibility, and only show can
 * change them.
 */
package com.weldaza.fma.feature.book

import com.weldaza.fma.core.compose.VisibilityState

/**
 * Holds the state of the booking success dialog visibility.
 */
internal class BookingSuccessDialogHolder : VisibilityState() {
    var dialogType: ScheduleModel.Type? = null
        private set
    var hideAddToCalendar = false
        private set

    /**
     * Both fields are assigned before super.show(), so they already hold the new values when the
     * dialog turns visible.
     */
    fun show(dialogType: ScheduleModel.Type, hideAddToCalendar: Boolean) {
        this.dialogType = dialogType
        this.hideAddToCalendar = hideAddToCalendar
        super.show()
    }
}
