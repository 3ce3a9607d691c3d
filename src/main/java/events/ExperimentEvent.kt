package events

import eventlogging.Event

/** An event that counts towards a LaunchDarkly experiment. */
data class ExperimentEvent(val eventName: String) : Event
