package tracking

/** The name of the screen an event comes from. */
@JvmInline
value class ScreenName(val value: String)
