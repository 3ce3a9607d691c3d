/*
 * Owns one video's ExoPlayer and the bookkeeping around it. On creation it starts three background
 * tasks: one logs each playback-tracking report, one saves the player's position and duration
 * whenever the position flow emits, and one loads the studio name and share link. prepareVideo
 * picks a DASH, HLS or progressive source from the URL and prepares the player.
 * updatePlayWhenReady and pauseWithDelay drive playback, and a call to updatePlayWhenReady cancels
 * a pending delayed pause. createShareIntent builds share text from whichever studio and
 * instructor details are available.
 */
package com.weldaza.fma.feature.video

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.video.LastKnownVideoStateParam
import com.weldaza.fma.core.functional.AppDispatchers
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import com.weldaza.fma.feature.video.domain.interactor.GetLastKnownVideoState
import com.weldaza.fma.feature.video.domain.interactor.GetVideoPlayerPositionFlow
import com.weldaza.fma.feature.video.domain.interactor.GetVideoPlayerStateFlow
import com.weldaza.fma.feature.video.domain.interactor.TrackVideoEvents
import com.weldaza.fma.feature.video.domain.interactor.UpdateLastKnownVideoState
import com.weldaza.fma.util.ShareUtils
import com.weldaza.gethotyoga.R
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import videoplayer.VideoPlayerState
import videoplayer.VideoPositionData
import logging.Timber
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import com.google.android.exoplayer2.util.Util

/**
 * The constructor's videoId fixes which video is tracked, saved and shared. The two flow use cases
 * are only used during construction, so they are not kept as fields.
 */
class VideoPlayerViewModel(
    private val videoId: String,
    private val videoPlayer: ExoPlayer,
    private val updateLastKnownVideoState: UpdateLastKnownVideoState,
    private val getLastKnownVideoState: GetLastKnownVideoState,
    private val getGymInfo: GetSelectedGymInfo,
    private val dataSourceFactory: CacheDataSource.Factory,
    getVideoPlayerStateFlow: GetVideoPlayerStateFlow,
    getVideoPlayerPositionFlow: GetVideoPlayerPositionFlow,
    private val trackVideoEvents: TrackVideoEvents,
    private val dispatcherProvider: AppDispatchers
) : ViewModel() {

    /**
     * Stays null until fetchShareData's coroutine completes; createShareIntent treats null and
     * empty the same way.
     */
    private var studioName: String? = null
    /**
     * Stays empty until fetched, so an earlier share ends with the message and a trailing space.
     */
    private var shareableUrl: String = ""

    /**
     * Holds only the most recent delayed pause, so updatePlayWhenReady can cancel it.
     */
    private var pauseJob: Job? = null

    /**
     * Starts true and is set to false on the first prepareVideo call.
     */
    private val loadingMutable = MutableLiveData(true)
    val loading: LiveData<Boolean> = loadingMutable

    /**
     * Filled only by fetchLastKnownVideoPosition.
     */
    private val videoPositionData = SingleLiveEvent<VideoPositionData>()
    val videoPositionLiveData: LiveData<VideoPositionData> = videoPositionData

    /**
     * asLiveData collects the state flow only while this LiveData has active observers.
     */
    val playerStateLiveData: LiveData<VideoPlayerState> =
        getVideoPlayerStateFlow().asLiveData()

    init {
        viewModelScope.launch {
            trackVideoEvents.invoke(videoId).collect { result ->
                if (result is Result2.ComposeSuccess) {
                    Timber.tag("VideoPlaybackEvents").d("Event reported successfully: ${result.value}")
                } else if (result is Result2.ComposeFailure) {
                    Timber.tag("VideoPlaybackEvents").e(result.error, "Failed to report event")
                }
            }
        }
        viewModelScope.launch {
            getVideoPlayerPositionFlow().collect {
                Timber.tag("VideoTracker").d("Saving video position $it")
                // The emitted value is only logged; the player's own current position and duration
                // are what get saved.
                saveVideoPosition(videoId, videoPlayer.currentPosition, videoPlayer.duration)
            }
        }
        fetchShareData()
    }

    /**
     * For example, a URL ending in .m3u8 is inferred as type 2 and gets an HLS factory. Every
     * source shares the caching data source factory, and any unlisted type throws.
     */
    private fun createMediaSourceFactory(uri: Uri): MediaSource.Factory {
        val type = Util.inferContentType(uri)
        // Content types: 0 = DASH, 2 = HLS, 4 = other (progressive)
        return when (type) {
            0 -> DashMediaSource.Factory(dataSourceFactory)
            2 -> HlsMediaSource.Factory(dataSourceFactory)
            4 -> ProgressiveMediaSource.Factory(dataSourceFactory)
            else -> throw IllegalStateException("Unsupported Media type ($type) for url $uri")
        }
    }

    private fun fetchShareData() {
        viewModelScope.launch {
            // Runs once, from init, so the share data is not refreshed later.
            val gymInfo = getGymInfo.asSuspending()
            studioName = gymInfo.contactInfo.businessName
            shareableUrl = "https://video.app.example/studios/${gymInfo.siteId}/videos/$videoId"
        }
    }

    private suspend fun saveVideoPosition(videoId: String, position: Long, duration: Long) {
        updateLastKnownVideoState(LastKnownVideoStateParam(videoId, position, duration))
    }

    /**
     * Uses the videoId argument, not the constructor's, and posts the result because the value is
     * set from the coroutine.
     */
    fun fetchLastKnownVideoPosition(videoId: String) = viewModelScope.launch {
        videoPositionData.postValue(getLastKnownVideoState(LastKnownVideoStateParam(videoId)))
    }

    fun createShareIntent(
        context: Context,
        videoTitle: String,
        instructor: String,
        thumbnail: Drawable
    ): Intent {
        // Four templates are chosen by which details are present. For example, studio "Hot Studio"
        // with an empty instructor selects alternate_2 with the title and studio.
        val message = if (studioName?.isNotEmpty() == true) {
            if (instructor.isNotEmpty()) {
                context.getString(R.string.video_share_message, videoTitle, studioName, instructor)
            } else {
                context.getString(R.string.video_share_message_alternate_2, videoTitle, studioName)
            }
        } else {
            if (instructor.isNotEmpty()) {
                context.getString(R.string.video_share_message_alternate_1, videoTitle, instructor)
            } else {
                context.getString(R.string.video_share_message_alternate_3, videoTitle)
            }
        }

        return ShareUtils.createShareIntent(context, "$message $shareableUrl", thumbnail)
    }

    override fun onCleared() {
        super.onCleared()
        // Stops playback only; the player instance is not released here.
        videoPlayer.stop()
    }

    fun getVideoPlayer() = videoPlayer

    fun pauseWithDelay() {
        // GlobalScope plus NonCancellable keep the save and pause running even after
        // viewModelScope is cancelled in onCleared. The main dispatcher is where the player is
        // read and paused.
        pauseJob = GlobalScope.launch(NonCancellable + dispatcherProvider.main()) {
            Timber.tag("VideoTracker").d("Saving video position")
            saveVideoPosition(videoId, videoPlayer.currentPosition, videoPlayer.duration)
            // Ensure video playback is paused after saving the video position
            yield()
            updatePlayWhenReady(false)
        }
    }

    fun prepareVideo(url: String) {
        // Posted before preparation starts, so it does not wait for the media to load.
        loadingMutable.postValue(false)
        val uri = Uri.parse(url)
        val mediaSourceFactory = createMediaSourceFactory(uri)
        // Replaces any previously set source before prepare starts loading.
        videoPlayer.setMediaSource(mediaSourceFactory.createMediaSource(MediaItem.fromUri(uri)))
        videoPlayer.prepare()
    }

    fun updatePlayWhenReady(playWhenReady: Boolean) {
        // Cancelling first stops a pending delayed pause from overriding a later play request.
        pauseJob?.cancel()
        videoPlayer.playWhenReady = playWhenReady
    }
}
