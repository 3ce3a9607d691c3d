package com.weldaza.fma.feature.book

/**
 * BookingSuccessActionState is used to decide if we should show the add to calendar button
 */
data class BookingSuccessActionState(
    val isBooked: Boolean,
    val addCalendarEnabled: Boolean,
    val showInviteAFriend: Boolean
)
