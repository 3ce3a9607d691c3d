package com.weldaza.fma.feature.video.domain.interactor

import com.google.android.exoplayer2.Player
import com.mindbodyonline.videoplayer.domain.VideoPlayEventEntity
import com.weldaza.fma.core.functional.Result2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.flow.mapNotNull
import videoplayer.VideoPlayerState

/**
 * Reports the member's play events of a video as the player's state changes: Play when it starts playing, Pause when
 * it stops playing, Complete at its end; each report's outcome is emitted.
 */
class TrackVideoEvents(
    private val getVideoPlayerStateFlow: GetVideoPlayerStateFlow,
    private val player: Player,
    private val sendVideoEvent: SendVideoEvent,
) {
    operator fun invoke(videoId: String): Flow<Result2<VideoPlayEventEntity>> =
        getVideoPlayerStateFlow().runningFold(VideoPlayerState.IDLE to VideoPlayerState.IDLE) { (_, previous), state -> previous to state }
            .mapNotNull { (previous, state) ->
            val type = when {
                state == VideoPlayerState.PLAYING && previous != VideoPlayerState.PLAYING -> VideoPlayEventEntity.PLAY
                state == VideoPlayerState.PAUSED && previous == VideoPlayerState.PLAYING -> VideoPlayEventEntity.PAUSE
                state == VideoPlayerState.ENDED && previous != VideoPlayerState.ENDED -> VideoPlayEventEntity.COMPLETE
                else -> return@mapNotNull null
            }
            try {
                sendVideoEvent(VideoPlayEventEntity(videoId, type, player.currentPosition))
            } catch (e: IllegalStateException) {
                Result2.failure(e)
            }
        }
}
