/*
 * Turns the player's listener callbacks into a flow of VideoPlayerState, registering on collection
 * and unregistering when the collector stops.
 */
package com.weldaza.fma.feature.video.domain.interactor

import com.google.android.exoplayer2.Player
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import videoplayer.VideoPlayerState

/** The player's state as it changes, starting with the current one. */
class GetVideoPlayerStateFlow(private val player: Player) {
    operator fun invoke(): Flow<VideoPlayerState> = callbackFlow {
        val listener = object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                trySend(player.toState())
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                trySend(player.toState())
            }
        }
        // Sent before the listener is added, so a collector gets the current state even if nothing
        // changes.
        trySend(player.toState())
        player.addListener(listener)
        // Keeps the flow open until it is cancelled; removing the listener stops the player from
        // feeding a flow nobody collects.
        awaitClose { player.removeListener(listener) }
    }.distinctUntilChanged()

    /**
     * isPlaying is checked first, so READY counts as PAUSED only when not playing, and STATE_IDLE
     * falls through to IDLE.
     */
    private fun Player.toState(): VideoPlayerState = when {
        isPlaying -> VideoPlayerState.PLAYING
        playbackState == Player.STATE_READY -> VideoPlayerState.PAUSED
        playbackState == Player.STATE_BUFFERING -> VideoPlayerState.BUFFERING
        playbackState == Player.STATE_ENDED -> VideoPlayerState.ENDED
        else -> VideoPlayerState.IDLE
    }
}
