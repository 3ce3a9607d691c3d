package com.weldaza.fma.feature.home.presentation.viewmodel

/** After checking in to the next class: reload from the start, or the check-in error. */
sealed class ClassEvent {
    object FromInitialState : ClassEvent()
    data class Error(val error: Throwable) : ClassEvent()
}
