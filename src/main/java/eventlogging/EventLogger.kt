package eventlogging

/** A destination for app events (New Relic, the app log, Mixpanel, LaunchDarkly experiments). */
interface EventLogger {
    fun isLoggable(event: Event): Boolean

    fun log(event: Event)
}
