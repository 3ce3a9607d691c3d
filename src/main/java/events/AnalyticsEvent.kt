package events

import eventlogging.Event

/** An analytics event: its label and its attributes (type, feature, region, screen, action, status, flags…). */
data class AnalyticsEvent(
    val name: String,
    val event: Map<String, Any?>,
) : Event
