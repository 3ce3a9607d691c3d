package analytics

import tracking.AnalyticsKey

/** [app.analytics.trackFeatureStatusEvent] under the names the payment polling passes; properties without a value are left out. */
fun trackFeatureStatusEvent(
    feature: String,
    event: String,
    screen: String,
    screenView: String,
    action: String,
    status: String,
    data: Map<AnalyticsKey, Any?>,
) = app.analytics.trackFeatureStatusEvent(
    event, feature, screen, screenView, action, status,
    data.entries.mapNotNull { (key, value) -> value?.let { key to it } }.toMap(),
)
