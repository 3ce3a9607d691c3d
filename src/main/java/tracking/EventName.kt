package tracking

/** The name of a tracked event. */
@JvmInline
value class EventName(val value: String)
