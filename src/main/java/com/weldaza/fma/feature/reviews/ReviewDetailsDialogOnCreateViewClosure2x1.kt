/*
 * Routes review detail events for one ReviewDetailsDialog. Vote events are only logged to
 * Analytics, and every other event is forwarded to a matching callback on the dialog, with the
 * event's value where it has one. invoke simply calls handleEvent, so an instance can be passed
 * wherever a (ReviewDetailsEvent) -> Unit is expected.
 */
package com.weldaza.fma.feature.reviews

import com.weldaza.fma.feature.reviews.presentation.ReviewDetailsEvent
import com.weldaza.fma.util.Analytics

/**
 * Handles [ReviewDetailsEvent]s for the given [ReviewDetailsDialog]
 */
internal class ReviewDetailsDialogOnCreateViewClosure2x1(private val dialog: ReviewDetailsDialog): (ReviewDetailsEvent) -> Unit {

    fun handleEvent(event: ReviewDetailsEvent) {
        when(event) {
            // Vote events carry no payload, so they are logged with an empty parameter map and
            // never reach the dialog.
            ReviewDetailsEvent.DownVote -> Analytics.getInstance().logEvent("DownVote", emptyMap())
            ReviewDetailsEvent.UpVote -> Analytics.getInstance().logEvent("UpVote", emptyMap())

            is ReviewDetailsEvent.EditRequested -> dialog.onEditRequested(event.value)
            is ReviewDetailsEvent.RatingUpdated -> dialog.onRatingUpdated(event.value)
            is ReviewDetailsEvent.ReportedAbuse -> dialog.onReportedAbuse(event.value)
            is ReviewDetailsEvent.ReportFailed -> dialog.onReportFailed()
            is ReviewDetailsEvent.LoginRequired -> dialog.onLoginRequired()
        }
    }

    override fun invoke(p1: ReviewDetailsEvent) {
        handleEvent(p1)
    }

}
