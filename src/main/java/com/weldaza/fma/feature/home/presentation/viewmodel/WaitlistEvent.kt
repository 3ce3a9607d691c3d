package com.weldaza.fma.feature.home.presentation.viewmodel

/** Steps of leaving the next class's waitlist from Home: confirm, left, failed. */
sealed class WaitlistEvent {
    object Prompt : WaitlistEvent()
    object Left : WaitlistEvent()
    data class Failure(val error: Throwable) : WaitlistEvent()
}
