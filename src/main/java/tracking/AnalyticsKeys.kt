package tracking

/** Holder of the app's own event property keys. */
object AnalyticsKeys {
    /** An event property key named by the app (see `AnalyticsConstants.PropertyKeys`). */
    class AnalyticsKey(name: String) : events.AnalyticsKeys(name)

    /** The screen a breadcrumb names (e.g. the third-party payment method's screen). */
    object BreadcrumbType : events.AnalyticsKeys("breadcrumbType")
}
