/*
 * Emits the player's position while it plays, at times aligned to QuantizeDelayInterval marks, and
 * stops whenever playback stops.
 */
package com.weldaza.fma.feature.video.domain.interactor

import app.video.QuantizeDelayIntervalParam
import com.google.android.exoplayer2.Player
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transformLatest
import videoplayer.VideoPlayerState
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/** While the video plays, the player's position at each quantized mark (see [QuantizeDelayInterval]). */
class GetVideoPlayerPositionFlow(
    private val getVideoPlayerStateFlow: GetVideoPlayerStateFlow,
    private val player: Player,
    private val quantizeDelayInterval: QuantizeDelayInterval,
) {
    /**
     * Mapping to a boolean first means BUFFERING to PAUSED does not restart the loop, and
     * transformLatest cancels the loop mid-delay once playing turns false.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    operator fun invoke(): Flow<Long> =
        getVideoPlayerStateFlow().map { it == VideoPlayerState.PLAYING }.distinctUntilChanged().transformLatest { playing ->
            while (playing) {
                // For position 23_500 and duration 60_000 the wait is 6_500, so the next emit
                // lands near 30_000.
                delay(quantizeDelayInterval(QuantizeDelayIntervalParam(player.currentPosition, player.duration)))
                emit(player.currentPosition)
            }
        }
}
