package com.weldaza.fma.core.feature.analytics.launchdarkly

/** The events that are forwarded to LaunchDarkly as experiment metrics. */
enum class EventsToSendForExperiments(val eventName: String) {
    CLASS_BOOKED_SUCCESS("class-booked-success"),
    CLASS_WAITLISTED_SUCCESS("class-waitlisted-success"),
    ;

    val value: String
        get() = eventName
}
