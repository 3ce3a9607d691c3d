package com.weldaza.fma.feature.home.presentation

/** The member's standing in a home visit: booked, confirmed, checked in, on the waitlist, or unknown. */
sealed class BookingStatus {
    /**
     * These are single objects and can be compared with ==. Waitlisted extends ClassStatus, so an
     * is-ClassStatus check also matches waitlisted visits; test Waitlisted first.
     */
    object Booked : BookingStatus()
    object Confirmed : BookingStatus()
    object SignedIn : BookingStatus()
    object Unknown : BookingStatus()

    /** A class the member holds through waitlist entry [waitlistId]. */
    open class ClassStatus(val waitlistId: Long) : BookingStatus()

    /** On the waitlist, at place [waitlistPosition]. */
    class Waitlisted(waitlistId: Long, val waitlistPosition: Int) : ClassStatus(waitlistId)
}
