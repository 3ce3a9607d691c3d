package com.weldaza.fma.core.domain

/**
 * Whether and how the member can book a class; [availableSpots] counts the places left
 * (capacity minus registered).
 */
sealed class BookingStatus {

    /** Makes a status from the spots left, as the class-type mapper names them. */
    abstract class BySpotsRemaining<T>(private val make: (Int) -> T) {
        operator fun invoke(spotsRemaining: Int): T = make(spotsRemaining)
    }

    /** Bookable without payment. */
    data class Available(val availableSpots: Int) : BookingStatus() {
        companion object : BySpotsRemaining<Available>(::Available)
    }

    /** Bookable with a pass that the member does not have yet. */
    data class BookablePaid(val availableSpots: Int) : BookingStatus() {
        companion object : BySpotsRemaining<BookablePaid>(::BookablePaid)
    }

    /** Full; the waitlist is open to members who pay. */
    object Finished : BookingStatus()

    /** Full; the waitlist is open. */
    object ClassStatusWaitlistFull : BookingStatus()

    /** Full; the waitlist is open though the class is restricted. */
    object WaitlistClosed : BookingStatus()

    /** The member holds visit [visitId]; [isCheckedIn] once signed in. */
    data class Booked(val visitId: Long, val isCheckedIn: Boolean, val availableSpots: Int) : BookingStatus() {
        fun isReserved(): Boolean = isCheckedIn

        companion object {
            operator fun invoke(siteVisitId: Long, showCheckInButton: Boolean, spotsRemaining: Int) =
                Booked(siteVisitId, showCheckInButton, spotsRemaining)

            /** A booking as the class samples give it: the visit and whether the member is checked in. */
            @Suppress("UNUSED_PARAMETER")
            operator fun invoke(bookingId: Int, isCheckedIn: Boolean, sessionTypeId: Int) = Booked(bookingId.toLong(), isCheckedIn, 0)
        }
    }

    object Cancelled : BookingStatus()

    /** Full, no waitlist. */
    data class ClassStatusFull(val availableSpots: Int) : BookingStatus() {
        companion object : BySpotsRemaining<ClassStatusFull>(::ClassStatusFull)
    }

    /** The member has another booking at this time. */
    data class BookedAtThisTime(val availableSpots: Int) : BookingStatus() {
        companion object : BySpotsRemaining<BookedAtThisTime>(::BookedAtThisTime)
    }

    data class OverlappingWaitlist(val availableSpots: Int) : BookingStatus() {
        companion object : BySpotsRemaining<OverlappingWaitlist>(::OverlappingWaitlist)
    }

    /** Outside the booking window. */
    data class Closed(val availableSpots: Int) : BookingStatus() {
        companion object : BySpotsRemaining<Closed>(::Closed)
    }

    data class PrereqUnmet(val availableSpots: Int) : BookingStatus() {
        companion object : BySpotsRemaining<PrereqUnmet>(::PrereqUnmet)
    }

    data class LimitPolicy(val availableSpots: Int) : BookingStatus() {
        companion object : BySpotsRemaining<LimitPolicy>(::LimitPolicy)
    }

    data class CrossRegional(val availableSpots: Int) : BookingStatus() {
        companion object : BySpotsRemaining<CrossRegional>(::CrossRegional)
    }

    /** The member is on the waitlist at [waitlistPosition] with entry [waitlistEntryId]. */
    data class Waitlisted(val waitlistEntryId: Long, val waitlistPosition: Int, val availableSpots: Int) : BookingStatus() {
        fun waitlistPosition(): Int = waitlistPosition

        companion object {
            operator fun invoke(waitlistEntryId: Long, position: Int, spotsRemaining: Int) =
                Waitlisted(waitlistEntryId, position, spotsRemaining)

            /** A waitlisting as the class samples give it: only the spots left are known. */
            @Suppress("UNUSED_PARAMETER")
            operator fun invoke(availableSpots: Int, sessionTypeId: Int, programId: Int) = Waitlisted(0L, 0, availableSpots)
        }
    }

    object Waitlistable : BookingStatus()

    object Waitlist : BookingStatus()

    object Unavailable : BookingStatus()
}
