package com.weldaza.fma.feature.home.presentation.viewmodel

/** Steps of cancelling the next visit from Home: confirm (early or late), cancelled, failed. */
sealed class CancelEvent {
    data class ShowDialog(val isLateCancellation: Boolean) : CancelEvent()
    data class Success(val vendorId: Long? = null, val locationId: Long? = null) : CancelEvent()
    data class Failure(val error: Throwable) : CancelEvent()
}
