package com.weldaza.fma.feature.home.presentation.viewmodel

/** Outcome of checking in to the next class from Home. */
sealed class CheckInEvent {
    object Success : CheckInEvent()
    data class Failure(val error: Throwable) : CheckInEvent()
}
