package events

/** Keys of analytics event attributes; [name] is the key sent with the event. */
abstract class AnalyticsKeys(val name: String) {
    object Type : AnalyticsKeys("type")
    object Feature : AnalyticsKeys("feature")
    object Screen : AnalyticsKeys("screen")
    object Action : AnalyticsKeys("action")
    object Status : AnalyticsKeys("status")
    object ErrorMessage : AnalyticsKeys("errorMessage")
    object Bookability : AnalyticsKeys("bookability")
    object Livestream : AnalyticsKeys("isLivestream")
    object PickASpot : AnalyticsKeys("isPickASpot")
    object SingleDayEnrollment : AnalyticsKeys("isSingleDayEnrollment")

    override fun toString(): String = name
}
