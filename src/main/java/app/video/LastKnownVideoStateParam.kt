/*
 * Holds a video id with its playback position and duration in milliseconds, both defaulting to
 * zero.
 */
package app.video

data class LastKnownVideoStateParam(
    val videoId: String,
    val videoPositionMillis: Long = 0L,
    val videoDurationMillis: Long = 0L
)
