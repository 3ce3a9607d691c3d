package com.weldaza.fma.feature.book.presentation.viewmodel

import com.weldaza.fma.core.domain.BookingState
import com.weldaza.fma.core.domain.BookingStatus
import com.weldaza.fma.core.domain.ClassEntity
import com.weldaza.fma.core.domain.LocationEntity
import com.weldaza.fma.core.domain.getDurationInMinutes

// The names the class detail screen reads a class and its studio by.

val ClassEntity.bookingStatus: BookingStatus get() = bookabilityState

val ClassEntity.bookingState: BookingState get() = contentFormat

/** Length in minutes; 0 for an all-day class. */
val ClassEntity.duration: Int get() = getDurationInMinutes().toInt()

val ClassEntity.isVirtual: Boolean
    get() = contentFormat is BookingState.Livestream || contentFormat is BookingState.OtherLivestream || contentFormat is BookingState.Online

val ClassEntity.isBookable: Boolean
    get() = bookabilityState is BookingStatus.Available || bookabilityState is BookingStatus.BookablePaid

/** Places left. */
val ClassEntity.currentCount: Int
    get() = when (val status = bookabilityState) {
        is BookingStatus.Available -> status.availableSpots
        is BookingStatus.BookablePaid -> status.availableSpots
        is BookingStatus.Booked -> status.availableSpots
        else -> 0
    }

val ClassEntity.maxCount: Int get() = capacity

/** A booking of this class is final (the business API has no temporary sign-ups). */
val ClassEntity.signUpIsTemporary: Boolean get() = false

/** The class's invite link; the class detail screen builds it from the app's links. */
val ClassEntity.shareInviteUrl: String? get() = null

/** The class cannot be booked in the app. */
fun ClassEntity.isBookingClosedOnline(): Boolean =
    bookabilityState is BookingStatus.Closed || bookabilityState is BookingStatus.Cancelled

val LocationEntity.name: String get() = locationName

val LocationEntity.id: Int get() = siteLocationId
