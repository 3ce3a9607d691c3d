package com.weldaza.fma.feature.book

/**
 * BookingSuccessBottomSheetState is used to decide what type of dialog to show
 * when a booking is made successfully
 */
data class BookingSuccessBottomSheetState(
    val type: BookingSuccessType? = null,
    val hideAddToCalendar: Boolean = false,
    val showInviteAFriend: Boolean = false
)
