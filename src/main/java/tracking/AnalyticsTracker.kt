package tracking

import eventlogging.Event
import eventlogging.EventLoggers

/** Sends analytics and experiment events to the registered event loggers. */
object AnalyticsTracker {

    @JvmStatic
    fun track(event: Event) {
        EventLoggers.log(event)
    }
}
