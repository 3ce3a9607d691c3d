package com.weldaza.fma.feature.common.composables

/**
 * Maps out the set of possible states for each day cell in the [ClassCalendarView].
 *
 * [UnavailableState] is for days that do not have any available classes scheduled.
 * [AvailableState] is for days that have at least one available class scheduled.
 * [PastState] is for days that are in the past.
 * [SelectedState] manages the state of individual dates on the calendar which are selected, if
 * a date is selected then the it should be either [SelectedState.isAvailable] or
 * [SelectedState.isBooked] or both to handle some edge cases.
 */
sealed class AvailabilityState(
    open val isAvailable: Boolean = false,
    open val isBooked: Boolean = false
) {
    object UnavailableState : AvailabilityState()
    object PastState : AvailabilityState()
    data class AvailableState(override val isBooked: Boolean) : AvailabilityState(
        isAvailable = true,
        isBooked = isBooked
    ) {
        override fun toString(): String = "Available(isBooked=$isBooked)"
    }

    data class SelectedState(override val isAvailable: Boolean, override val isBooked: Boolean) : AvailabilityState(
        isAvailable = isAvailable,
        isBooked = isBooked
    ) {
        override fun toString(): String = "Selected(isAvailable=$isAvailable, isBooked=$isBooked)"
    }
}
