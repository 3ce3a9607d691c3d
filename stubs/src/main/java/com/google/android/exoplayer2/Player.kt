// Stands in for ExoPlayer's com.google.android.exoplayer2.Player (not on Maven Central): the playback states and the
// listener the app's player flows observe.
package com.google.android.exoplayer2

interface Player {
    /** Hears playback changes, on the main thread. */
    interface Listener {
        fun onIsPlayingChanged(isPlaying: Boolean) {}

        fun onPlaybackStateChanged(playbackState: Int) {}
    }

    val currentPosition: Long
    val duration: Long
    val playbackState: Int
    val isPlaying: Boolean
    var playWhenReady: Boolean

    fun addListener(listener: Listener)

    fun removeListener(listener: Listener)

    fun seekTo(positionMs: Long)

    fun prepare()

    fun stop()

    fun release()

    companion object {
        const val STATE_IDLE = 1
        const val STATE_BUFFERING = 2
        const val STATE_READY = 3
        const val STATE_ENDED = 4
    }
}
