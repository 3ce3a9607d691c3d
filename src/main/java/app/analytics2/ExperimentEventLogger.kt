/*
 * Sends experiment events to LaunchDarkly as tracked custom events and writes each event name to a
 * debug log. isLoggable accepts only an ExperimentEvent whose name is in the list built from the
 * enum. log checks just the event type, not that list.
 */
package app.analytics2

import com.weldaza.fma.core.feature.analytics.launchdarkly.EventsToSendForExperiments
import com.launchdarkly.sdk.android.LDClient
import eventlogging.Event
import eventlogging.EventLogger
import events.ExperimentEvent
import logging.Timber

class ExperimentEventLogger : EventLogger {
    companion object {
        // Names of the events that are forwarded to LaunchDarkly for experiments
        private val experimentEventNames = EventsToSendForExperiments.values().map { it.eventName }
    }

    private fun logEvent(log: ExperimentEvent) {
        LDClient.get().track(log.eventName)
        Timber.tag(this::class.java.simpleName).d(log.eventName)
    }

    override fun isLoggable(event: Event): Boolean {
        return event is ExperimentEvent && experimentEventNames.contains(event.eventName)
    }

    override fun log(event: Event) {
        if (event !is ExperimentEvent) return
        logEvent(event)
    }
}
