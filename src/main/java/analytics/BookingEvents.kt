package analytics

import app.analytics.AnalyticsConstants.ScreenView
import com.mindbodyonline.lumber.breadcrumb.NewRelicLog.BreadcrumbType

/** [app.analytics.trackBookingEvent] under the names the appointment screen passes. */
fun trackBookingEvent(
    featureName: String,
    breadType: BreadcrumbType,
    locationID: String,
    viewName: ScreenView,
    actionName: String? = null,
    eventStatus: String? = null,
    errorMsg: String? = null,
    eventType: Int?,
    nameOfClass: String?,
    isFamilyAccount: Boolean?,
    hasNotes: Boolean?,
    daysAheadBooking: Int?,
) = app.analytics.trackBookingEvent(
    featureName, breadType, locationID, viewName, actionName, eventStatus, errorMsg,
    eventType, nameOfClass, isFamilyAccount, hasNotes, daysAheadBooking
)
