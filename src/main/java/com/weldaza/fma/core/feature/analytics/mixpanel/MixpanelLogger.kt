package com.weldaza.fma.core.feature.analytics.mixpanel

import eventlogging.Event
import eventlogging.EventLogger
import events.AnalyticsEvent
import logging.AppLog

/**
 * Mixpanel event logger. Mixpanel is a remote service the app cannot reach here, so the events
 * (with the owner, app and device they belong to) go to the app log under the "Mixpanel" tag.
 */
class MixpanelLogger : EventLogger {

    private var superProperties: Map<String, String>? = null

    fun initialize(ownerId: String, appName: String, deviceId: String) {
        superProperties = mapOf("ownerId" to ownerId, "appName" to appName, "deviceId" to deviceId)
    }

    override fun isLoggable(event: Event): Boolean = event is AnalyticsEvent && superProperties != null

    override fun log(event: Event) {
        if (event !is AnalyticsEvent) return
        AppLog.tag("Mixpanel").debug("${event.name} ${superProperties.orEmpty() + event.event}")
    }
}
