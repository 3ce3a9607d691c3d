/*
 * Two helpers report booking activity. logBreadcrumb flattens its arguments into one attribute map
 * recorded under the breadcrumb name. trackExperimentEvent sends an ExperimentEvent to a fresh
 * ExperimentEventLogger and also records a smaller breadcrumb under the event name.
 */
package breadcrumbs

import app.analytics2.ExperimentEventLogger
import breadcrumbs.values.BreadcrumbAction
import breadcrumbs.values.BreadcrumbName
import breadcrumbs.values.BreadcrumbScreen
import breadcrumbs.values.BreadcrumbType
import com.mindbodyonline.lumber.breadcrumb.NewRelicLog
import events.ExperimentEvent
import tracking.BreadcrumbStatus
import tracking.EventName
import tracking.ScreenName

/** Records a feature breadcrumb of a booking action with New Relic. */
fun logBreadcrumb(
    name: BreadcrumbName,
    type: NewRelicLog.BreadcrumbType,
    bookingType: BreadcrumbType,
    screenName: ScreenName,
    screen: BreadcrumbScreen,
    action: BreadcrumbAction,
    status: BreadcrumbStatus,
    errorMessage: String?,
    classId: Long?,
    locationName: String?,
    isFamilyMember: Boolean,
    isOnline: Boolean,
    isPickASpot: Boolean,
    isEnrollment: Boolean,
    locationId: Any?,
    siteCount: Int? = null,
) {
    // Value classes contribute their string value and the screen enum its name; nullable fields
    // stay in the map as null values.
    NewRelicLog.recordBreadcrumb(
        name.value,
        mapOf(
            "type" to type.value,
            "bookingType" to bookingType.value,
            "screenName" to screenName.value,
            "screen" to screen.name,
            "action" to action.value,
            "status" to status.value,
            "errorMessage" to errorMessage,
            "classId" to classId,
            "locationName" to locationName,
            "isFamilyMember" to isFamilyMember,
            "isOnline" to isOnline,
            "isPickASpot" to isPickASpot,
            "isEnrollment" to isEnrollment,
            "locationId" to locationId,
            "siteCount" to siteCount,
        )
    )
}

/** Sends an experiment event (booked / waitlisted) to the experiment logger. */
fun trackExperimentEvent(eventName: EventName, bookingType: BreadcrumbType, screenName: ScreenName, screen: String) {
    val event = ExperimentEvent(eventName.value)
    // A new logger is made on each call, and the event is sent only when isLoggable accepts it.
    val logger = ExperimentEventLogger()
    if (logger.isLoggable(event)) logger.log(event)
    // The breadcrumb is recorded whether or not the experiment logger accepted the event.
    NewRelicLog.recordBreadcrumb(eventName.value, mapOf("bookingType" to bookingType.value, "screenName" to screenName.value, "screen" to screen))
}
