package com.weldaza.fma.feature.home.presentation.viewmodel

/** Steps of cancelling the next visit from Home: confirm (early or late), cancelled, failed. */
sealed class CancelEvent {
    data class ShowDialog(val isLateCancellation: Boolean) : CancelEvent()
    data class Success(val vendorId: Long? = null, val locationId: Long? = null) : CancelEvent()
    data class Failure(val error: Throwable) : CancelEvent()

    /** Ask the member to confirm cancelling the next visit. */
    data class Confirm(val isLateCancellation: Boolean) : CancelEvent()

    /** The next visit (class [classId], visit [id]) was cancelled. */
    data class Cancelled(val classId: Long? = null, val id: Long? = null) : CancelEvent()

    data class Failed(val error: Throwable) : CancelEvent()
}
