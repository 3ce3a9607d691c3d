package com.weldaza.fma.feature.home.presentation.viewmodel

/** Steps of leaving the next class's waitlist from Home: confirm, left, failed. */
sealed class WaitlistEvent {
    object Prompt : WaitlistEvent()
    object Left : WaitlistEvent()
    data class Failure(val error: Throwable) : WaitlistEvent()

    /** Ask the member to confirm leaving the waitlist. */
    object Confirm : WaitlistEvent()

    object Removed : WaitlistEvent()

    data class Error(val error: Throwable) : WaitlistEvent()
}
