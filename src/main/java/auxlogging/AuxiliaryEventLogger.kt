/*
 * Keeps only AnalyticsEvent instances and writes each as a debug line tagged Analytics.
 */
package auxlogging

import eventlogging.Event
import eventlogging.EventLogger
import events.AnalyticsEvent
import logging.AppLog

/** Writes analytics events to the app log. */
class AuxiliaryEventLogger : EventLogger {

    override fun isLoggable(event: Event): Boolean = event is AnalyticsEvent

    override fun log(event: Event) {
        // Guards direct calls that skip isLoggable.
        if (event !is AnalyticsEvent) return
        AppLog.tag("Analytics").debug("${event.name} ${event.event}")
    }
}
