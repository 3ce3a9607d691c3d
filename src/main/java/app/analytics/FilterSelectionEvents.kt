package app.analytics

import events.AnalyticsKeys
import events.ScreenIdWrapper
import tracking.AnalyticsKeys.AnalyticsKey

/** The schedule's filters were applied: how many instructor (primary) and other (secondary) filters, in [session]. */
fun trackFilterSelection(region: String, session: String, primaryFilterCount: Int, secondaryFilterCount: Int) {
    trackInteractionEvent(
        EventLabels.filterStaff,
        EventNames.filterStaff,
        ScreenIdWrapper(region).value,
        ScreenViews.schedule.screen,
        ActionNames.tap,
        hashMapOf<AnalyticsKeys, Any>().apply {
            put(PropertyKeys.numberOfSelectedStaff, primaryFilterCount)
            put(AnalyticsKey("numberOfFilters"), primaryFilterCount + secondaryFilterCount)
            put(AnalyticsKey("sessionId"), session)
        }
    )
}
