package shimmer

/** Durations (ms) of the placeholder shimmer: one fade out and back in, and the delay of the secondary bars. */
enum class ShimmerTiming(val fadeMillis: Long, val secondaryDelayMillis: Long) {
    DEFAULT(800L, 200L),
}
