// Stands in for ExoPlayer's com.google.android.exoplayer2.ui.StyledPlayerView (not on Maven Central): the player's view
// with its play / pause control (no video surface is drawn).
package com.google.android.exoplayer2.ui

import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageButton
import com.google.android.exoplayer2.Player

class StyledPlayerView(context: Context) : FrameLayout(context) {
    private val playPause = ImageButton(context).apply {
        setOnClickListener { player?.let { it.playWhenReady = !it.playWhenReady } }
    }
    private val listener = object : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) = updateControl()
    }

    /**
     * No main-thread check is made here, while ExoPlayer's view throws when a player is set off
     * the main thread.
     */
    var player: Player? = null
        set(value) {
            field?.removeListener(listener)
            field = value
            value?.addListener(listener)
            updateControl()
        }

    init {
        addView(playPause)
    }

    private fun updateControl() {
        playPause.contentDescription = if (player?.playWhenReady == true) "Pause" else "Play"
    }
}
