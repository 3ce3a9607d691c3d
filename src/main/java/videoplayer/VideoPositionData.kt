package videoplayer

/** Where the member last stopped in a video: [positionMillis] of [durationMillis]. */
data class VideoPositionData(val videoId: String, val positionMillis: Long, val durationMillis: Long)
