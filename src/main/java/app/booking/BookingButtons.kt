package app.booking

import android.net.Uri
import androidx.annotation.StringRes
import app.fitmetrix.FitmetrixSettings
import com.weldaza.fma.core.domain.BookingStatus
import com.weldaza.fma.core.domain.ClassEntity
import com.weldaza.fma.core.domain.BookingState as ContentFormat
import com.weldaza.fma.core.domain.ScheduleTime
import com.weldaza.fma.core.domain.SubscriberClientCheckInId
import com.weldaza.fma.feature.book.presentation.BookAction
import com.weldaza.fma.feature.book.presentation.ClassShareView
import com.weldaza.fma.feature.book.presentation.FitmetrixView
import com.weldaza.fma.feature.book.presentation.viewmodel.name
import com.weldaza.gethotyoga.R
import app.time.format.DateFormatter
import app.time.format.DateFormats

/**
 * Determine what text the "Book" button should have
 */
fun bookButtonText(isPickASpot: Boolean, isFitmetrix: Boolean, isRelatedUser: Boolean): Int {
    return when {
        // Hide the button for Fitmetrix with dependents
        isFitmetrix && isRelatedUser -> R.string.empty_message
        // Anything that has pick a spot, use show "book your spot" text
        isPickASpot -> R.string.action_book_your_spot
        else -> R.string.action_book_now
    }
}

fun multipleBookButtonText(isPickASpot: Boolean, isRelatedUser: Boolean): Int {
    return if (isPickASpot || isRelatedUser) {
        R.string.empty_message
    } else {
        R.string.action_book_multiple
    }
}

/**
 * Given information about the class and Fitmetrix availability, determine what book action to take
 */
fun ClassEntity?.resolveBookingAction(
    fitmetrixSettings: FitmetrixSettings,
    clientCheckInId: SubscriberClientCheckInId? = null
): BookAction {
    // class doesn't exist? simply don't allow booking
    if (this == null) return BookAction.BookNone
    return when (bookabilityState) {
        // if it is available and fitmetrix, open the Fitmetrix web combined web view
        is BookingStatus.Available -> when (fitmetrixSettings) {
            is FitmetrixSettings.FitmetrixAvailable -> when (clientCheckInId) {
                null -> BookAction.BookNone
                else -> BookAction.BookingEvent.OpenFitmetrixEvent(
                    buildFitmetrixUri(
                        fitmetrixSettings,
                        clientCheckInId
                    )
                )
            }
            else -> BookAction.BookingEvent.BookClassEvent(this)
        }
        // if not able to book, try to buy a pass
        is BookingStatus.BookablePaid,
        is BookingStatus.Finished -> BookAction.BookingEvent.BuyPassEvent(this)
        // if waitlist is full or closed, request to join the waitlist
        is BookingStatus.ClassStatusWaitlistFull,
        is BookingStatus.WaitlistClosed -> BookAction.BookingEvent.RequestWaitlistEvent(this)
        // every other state can't be booked
        else -> BookAction.BookNone
    }
}

fun ClassEntity.buildFitmetrixUri(
    fitmetrixSettings: FitmetrixSettings.FitmetrixAvailable,
    clientId: SubscriberClientCheckInId
) = FitmetrixView(
    Uri.parse(
        String.format(
            fitmetrixSettings.urlFormat,
            classTypeId,
            classId,
            clientId.value
        )
    )
)

/**
 * Resolves the Join Class or Join Now action based on livestream data on the passed class
 */
fun ClassEntity?.resolveLiveStreamAction(): BookAction {
    // class doesn't exist? simply don't allow booking
    if (this == null) return BookAction.BookNone
    val contentFormat = contentFormat

    return if (bookabilityState is BookingStatus.Booked &&
        contentFormat is ContentFormat.Livestream
    ) {
        // Joining needs the check-in window to be open and a non-blank livestream url,
        // otherwise the user is offered a retry.
        val invalidLivestreamUrl = contentFormat.url.isBlank()
        val canJoinLiveStream = !isBeforeCheckInWindow && !invalidLivestreamUrl
        if (canJoinLiveStream) {
            if (isPast) BookAction.LivestreamAction.LivestreamClosedEvent
            else BookAction.LivestreamAction.JoinLivestreamEvent(Uri.parse(contentFormat.url))
        } else {
            BookAction.LivestreamAction.LivestreamRetryEvent
        }
    } else {
        BookAction.BookNone
    }
}

@StringRes
fun ClassEntity.getBookingStatusMessage(
    isLoggedIn: Boolean,
    isFitmetrix: Boolean,
    isRelatedUser: Boolean
): Int {
    val defaultText = R.string.empty_message
    if (!isLoggedIn) {
        // must be there for fitmetrix dependent class
        return if (isFitmetrix && isRelatedUser) {
            R.string.fitmetrix_class_no_dependents
        } else {
            defaultText
        }
    }

    val streamFormat = contentFormat
    val isLiveStream = streamFormat is ContentFormat.Livestream
    return when (bookabilityState) {
        is BookingStatus.Cancelled -> R.string.class_has_been_canceled
        is BookingStatus.ClassStatusFull -> R.string.class_signup_button_full
        is BookingStatus.BookedAtThisTime -> R.string.class_booking_conflict_at_this_time
        is BookingStatus.OverlappingWaitlist -> R.string.class_overlapping_waitlist_restricted
        is BookingStatus.Closed -> R.string.class_outside_booking_window
        is BookingStatus.PrereqUnmet -> R.string.class_prereqs_not_met
        is BookingStatus.LimitPolicy -> R.string.class_error_online_booking_unavailable
        is BookingStatus.BookablePaid -> when {
            isLiveStream -> R.string.live_stream_class_no_iap
            isFitmetrix && isRelatedUser -> R.string.fitmetrix_class_no_dependents
            else -> defaultText
        }
        else -> if (isFitmetrix && isRelatedUser) {
            R.string.fitmetrix_class_no_dependents
        } else {
            defaultText
        }
    }
}

/**
 * Determine what text the main booking button should have for the class
 */
@StringRes
fun ClassEntity.getBookButtonText(
    isLoggedIn: Boolean,
    isPickASpot: Boolean,
    canCheckIn: Boolean,
    isFitmetrix: Boolean,
    isRelatedUser: Boolean
): Int {
    if (bookabilityState is BookingStatus.ClassStatusWaitlistFull ||
        bookabilityState is BookingStatus.Finished ||
        bookabilityState is BookingStatus.WaitlistClosed
    ) {
        return R.string.class_waitlist_button
    }
    if (!isLoggedIn) {
        return bookButtonText(isPickASpot, isFitmetrix, isRelatedUser)
    }

    val isLiveStream = contentFormat is ContentFormat.Livestream
    return when (bookabilityState) {
        is BookingStatus.Available -> bookButtonText(isPickASpot, isFitmetrix, isRelatedUser)
        is BookingStatus.BookablePaid -> if (isLiveStream) {
            R.string.empty_message
        } else {
            bookButtonText(isPickASpot, isFitmetrix, isRelatedUser)
        }
        is BookingStatus.Booked -> {
            // isPast is read for livestreams but doesn't change the result
            if (isLiveStream) isPast
            if (canCheckIn) R.string.class_check_in else R.string.empty_message
        }
        else -> R.string.empty_message
    }
}

/**
 * Determine what text the secondary button (book multiple or cancel) should have for the class
 */
@StringRes
fun ClassEntity.getSecondaryButtonText(
    isLoggedIn: Boolean,
    isPickASpot: Boolean,
    isRelatedUser: Boolean
): Int {
    if (!isLoggedIn) {
        return multipleBookButtonText(isPickASpot, isRelatedUser)
    }

    val isLiveStream = contentFormat is ContentFormat.Livestream
    return when (bookabilityState) {
        is BookingStatus.Available -> multipleBookButtonText(isPickASpot, isRelatedUser)
        is BookingStatus.BookablePaid -> if (isLiveStream) {
            R.string.empty_message
        } else {
            multipleBookButtonText(isPickASpot, isRelatedUser)
        }
        is BookingStatus.Booked -> R.string.cancel_button
        is BookingStatus.Waitlisted -> R.string.class_cancel_waitlist_button
        else -> R.string.empty_message
    }
}

fun ClassEntity.toBookingDetails(appLink: String): ClassShareView {
    return ClassShareView(
        className = name,
        locationName = location.name,
        startFormattedDate = when (val it = dateTime) {
            is ScheduleTime.AllDay -> it.date.format(DateFormats.formatter())
            is ScheduleTime.ClassTimeScheduled -> it.zonedDateTime.format(
                DateFormats.formatter()
            )
        },
        startFormattedTime = when (val it = dateTime) {
            is ScheduleTime.AllDay -> ""
            is ScheduleTime.ClassTimeScheduled -> DateFormatter.format(it.zonedDateTime).toString()
        },
        booked = bookabilityState is BookingStatus.Booked,
        classDeepLink = appLink,
    )
}
