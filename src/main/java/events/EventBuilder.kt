/*
 * Builds one analytics event from a name, a breadcrumb type, a feature, an action and a status,
 * plus an optional region and extra attributes.
 */
package events

import app.analytics.AnalyticsConstants
import com.mindbodyonline.lumber.breadcrumb.NewRelicLog.BreadcrumbType

/** Builds a feature event with the label "name: status". */
object EventBuilder {

    fun build(
        name: String,
        type: BreadcrumbType,
        region: String?,
        feature: String,
        action: String,
        status: String,
        additionalAttributes: Map<AnalyticsKeys, Any>,
    ): AnalyticsEvent {
        val event = mutableMapOf<String, Any?>(
            AnalyticsKeys.Type.name to type.value,
            AnalyticsKeys.Feature.name to feature,
            AnalyticsKeys.Action.name to action,
            AnalyticsKeys.Status.name to status,
        )
        if (region != null) event[AnalyticsConstants.appRegionKey.name] = region
        // Extra attributes go in last, so one keyed Status replaces the status attribute while the
        // label keeps the status argument. For example, status "ok" with Status "late" gives the
        // label "Book: ok" and the status attribute "late".
        additionalAttributes.forEach { (key, value) -> event[key.name] = value }
        return AnalyticsEvent("$name: $status", event)
    }
}
