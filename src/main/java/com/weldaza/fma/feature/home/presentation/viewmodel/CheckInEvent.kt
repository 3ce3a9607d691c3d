package com.weldaza.fma.feature.home.presentation.viewmodel

/** Outcome of checking in to (or joining the live stream of) the next class from Home. */
sealed class CheckInEvent {
    object Success : CheckInEvent()
    data class Failure(val error: Throwable) : CheckInEvent()

    /** The next class's live stream is not open (no link, or not yet). */
    object Unavailable : CheckInEvent()

    /** The member already checked in to the class in person. */
    object Blocked : CheckInEvent()

    /** Open the live stream at [uri]. */
    data class Launch(val uri: android.net.Uri) : CheckInEvent()
}
