package events

/** An analytics value handed to the checked track functions (the ones Java calls). */
@JvmInline
value class ScreenWrapper(val value: String)
