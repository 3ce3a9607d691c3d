package tracking

/** A screen key of a screen view; a plain string. */
typealias Key = String

fun Key(value: String): Key = value
