// Stands in for the maker's video player library's play event (com.mindbodyonline.videoplayer.domain): what the player
// reports of a video, at which position.
package com.mindbodyonline.videoplayer.domain

data class VideoPlayEventEntity(val videoId: String, val eventType: String, val positionMillis: Long) {
    companion object {
        const val PLAY = "Play"
        const val PAUSE = "Pause"
        const val COMPLETE = "Complete"
    }
}
