// Stands in for ExoPlayer's com.google.android.exoplayer2.ExoPlayer (not on Maven Central). No media is fetched or
// decoded: a prepared source is ready on the next main-looper turn, and while it plays the position advances with the
// device clock (SystemClock.uptimeMillis), so seeking, pausing and the saved position behave as with a real stream.
package com.google.android.exoplayer2

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.google.android.exoplayer2.source.MediaSource

interface ExoPlayer : Player {
    fun setMediaSource(mediaSource: MediaSource)

    class Builder(@Suppress("UNUSED_PARAMETER") context: Context) {
        fun build(): ExoPlayer = ClockPlayer()
    }
}

/** The stand-in player: see the file comment. */
private class ClockPlayer : ExoPlayer {
    private val handler = Handler(Looper.getMainLooper())
    private val listeners = mutableListOf<Player.Listener>()
    private var source: MediaSource? = null
    private var basePosition = 0L
    private var playingSince: Long? = null

    override var playbackState: Int = Player.STATE_IDLE
        private set

    override var playWhenReady: Boolean = false
        set(value) {
            field = value
            updatePlaying()
        }

    override val isPlaying: Boolean get() = playingSince != null

    override val currentPosition: Long
        get() = basePosition + (playingSince?.let { SystemClock.uptimeMillis() - it } ?: 0L)

    override val duration: Long get() = C.TIME_UNSET

    override fun setMediaSource(mediaSource: MediaSource) {
        source = mediaSource
        basePosition = 0L
        setState(Player.STATE_IDLE)
    }

    override fun prepare() {
        if (source == null) return
        setState(Player.STATE_BUFFERING)
        handler.post { if (playbackState == Player.STATE_BUFFERING) setState(Player.STATE_READY) }
    }

    override fun seekTo(positionMs: Long) {
        basePosition = positionMs.coerceAtLeast(0L)
        if (playingSince != null) playingSince = SystemClock.uptimeMillis()
    }

    override fun stop() {
        setState(Player.STATE_IDLE)
    }

    override fun release() {
        stop()
        listeners.clear()
    }

    override fun addListener(listener: Player.Listener) {
        listeners += listener
    }

    override fun removeListener(listener: Player.Listener) {
        listeners -= listener
    }

    private fun setState(state: Int) {
        if (state == playbackState) return
        playbackState = state
        listeners.toList().forEach { it.onPlaybackStateChanged(state) }
        updatePlaying()
    }

    private fun updatePlaying() {
        val playing = playWhenReady && playbackState == Player.STATE_READY
        if (playing == isPlaying) return
        if (playing) {
            playingSince = SystemClock.uptimeMillis()
        } else {
            basePosition = currentPosition
            playingSince = null
        }
        listeners.toList().forEach { it.onIsPlayingChanged(playing) }
    }
}
