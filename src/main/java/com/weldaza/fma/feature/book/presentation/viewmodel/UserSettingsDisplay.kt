package com.weldaza.fma.feature.book.presentation.viewmodel

import com.weldaza.fma.core.domain.UserSettings

/** The owner lets members invite friends to a booked class. */
val UserSettings.isInviteFriendsEnabled: Boolean get() = enableInviteAFriend

/** The owner shows members how many spots a class has left. */
val UserSettings.showRemainingSpots: Boolean get() = showVisitClassCount
