package tracking

/** A user-facing label of an analytics event; a plain string. */
typealias NullableKey = String

fun NullableKey(value: String): NullableKey = value
