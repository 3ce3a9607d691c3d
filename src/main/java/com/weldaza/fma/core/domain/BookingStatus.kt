package com.weldaza.fma.core.domain

/**
 * Whether and how the member can book a class; [availableSpots] counts the places left
 * (capacity minus registered).
 */
sealed class BookingStatus {

    /** Bookable without payment. */
    data class Available(val availableSpots: Int) : BookingStatus()

    /** Bookable with a pass that the member does not have yet. */
    data class BookablePaid(val availableSpots: Int) : BookingStatus()

    /** Full; the waitlist is open to members who pay. */
    object Finished : BookingStatus()

    /** Full; the waitlist is open. */
    object ClassStatusWaitlistFull : BookingStatus()

    /** Full; the waitlist is open though the class is restricted. */
    object WaitlistClosed : BookingStatus()

    /** The member holds visit [visitId]; [isCheckedIn] once signed in. */
    data class Booked(val visitId: Long, val isCheckedIn: Boolean, val availableSpots: Int) : BookingStatus() {
        fun isReserved(): Boolean = isCheckedIn
    }

    object Cancelled : BookingStatus()

    /** Full, no waitlist. */
    data class ClassStatusFull(val availableSpots: Int) : BookingStatus()

    /** The member has another booking at this time. */
    data class BookedAtThisTime(val availableSpots: Int) : BookingStatus()

    data class OverlappingWaitlist(val availableSpots: Int) : BookingStatus()

    /** Outside the booking window. */
    data class Closed(val availableSpots: Int) : BookingStatus()

    data class PrereqUnmet(val availableSpots: Int) : BookingStatus()

    data class LimitPolicy(val availableSpots: Int) : BookingStatus()

    data class CrossRegional(val availableSpots: Int) : BookingStatus()

    /** The member is on the waitlist at [waitlistPosition] with entry [waitlistEntryId]. */
    data class Waitlisted(val waitlistEntryId: Long, val waitlistPosition: Int, val availableSpots: Int) : BookingStatus() {
        fun waitlistPosition(): Int = waitlistPosition
    }

    object Waitlistable : BookingStatus()

    object Waitlist : BookingStatus()

    object Unavailable : BookingStatus()
}
