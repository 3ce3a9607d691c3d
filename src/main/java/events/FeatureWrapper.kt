package events

/** An analytics value handed to the checked track functions (the ones Java calls). */
@JvmInline
value class FeatureWrapper(val value: String)
