/*
 * Accepts only AnalyticsEvent instances and records each one as a New Relic breadcrumb, using the
 * event's name and its event data.
 */
package corelogging

import com.mindbodyonline.lumber.breadcrumb.NewRelicLog
import eventlogging.Event
import eventlogging.EventLogger
import events.AnalyticsEvent

/** Sends analytics events to New Relic as breadcrumbs. */
class CoreEventLogger : EventLogger {

    override fun isLoggable(event: Event): Boolean = event is AnalyticsEvent

    override fun log(event: Event) {
        // log repeats the type check, so other events are dropped even when a caller skips
        // isLoggable.
        if (event !is AnalyticsEvent) return
        NewRelicLog.recordBreadcrumb(event.name, event.event)
    }
}
