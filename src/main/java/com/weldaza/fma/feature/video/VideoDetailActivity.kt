/*
 * Plays one video with the player from VideoPlayerViewModel and fills the page from GetVideo. The
 * steps are: attach the player view, show the loading overlay, load the video, fill the texts,
 * then ask the view model for the last known position. Each position that arrives prepares the
 * video URL through BuildUriWithNonce, seeks when the position is usable and starts playback.
 * Position updates are ignored while video is null, and onStop pauses only once a video has
 * loaded.
 */
package com.weldaza.fma.feature.video

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.databinding.VideoDetailBinding
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.weldaza.fma.feature.video.domain.interactor.BuildUriWithNonce
import com.weldaza.fma.feature.video.domain.interactor.GetVideo
import com.weldaza.gethotyoga.R
import kotlinx.coroutines.launch
import logging.Timber
import media.Video
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * A video's page: the player, resumed where the member last stopped, with the video's name, instructor, level and
 * description. Leaving the page saves the position and pauses.
 */
class VideoDetailActivity : AppCompatActivity() {
    /**
     * Read lazily because the intent is only available once the activity exists; a missing extra
     * becomes an empty id.
     */
    private val videoId: String by lazy { intent.getStringExtra(EXTRA_VIDEO_ID).orEmpty() }
    private val viewModel: VideoPlayerViewModel by viewModel { parametersOf(videoId) }
    private val getVideo: GetVideo by inject()
    private val buildUriWithNonce: BuildUriWithNonce by inject()
    /**
     * Set only after a successful load, and stays null when the load fails.
     */
    private var video: Video? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_detail)
        val binding = VideoDetailBinding.bind(findViewById<View>(R.id.layout)!!)
        binding.appToolbar?.appToolbar?.setNavigationOnClickListener { finish() }
        binding.exoplayerFrame.addView(StyledPlayerView(this).apply { player = viewModel.getVideoPlayer() })
        binding.loadingOverlay?.loadingContainer?.visibility = View.VISIBLE
        viewModel.loading.observe(this) { loading ->
            binding.loadingOverlay?.loadingContainer?.visibility = if (loading) View.VISIBLE else View.GONE
        }
        viewModel.videoPositionLiveData.observe(this) { position ->
            val video = video ?: return@observe
            lifecycleScope.launch {
                // Each emitted position prepares the source again with a freshly built URL.
                viewModel.prepareVideo(buildUriWithNonce(video.videoUrl))
                // Seeks only to a position inside the video: 30000 of 60000 ms seeks, while 60000
                // of 60000, or 0, starts from the beginning. An unknown duration (0 or less)
                // allows any positive position.
                if (position.positionMillis > 0 && (position.durationMillis <= 0 || position.positionMillis < position.durationMillis)) {
                    viewModel.getVideoPlayer().seekTo(position.positionMillis)
                }
                viewModel.updatePlayWhenReady(true)
            }
        }
        lifecycleScope.launch {
            val loaded = try {
                getVideo(videoId)
            } catch (e: Exception) {
                // Cancellation is passed on so that leaving the activity ends the coroutine
                // quietly.
                if (e is kotlinx.coroutines.CancellationException) throw e
                Timber.e(e, "Could not load video %s", videoId)
                // On failure, the overlay is hidden and the title shows the error; the position is
                // never fetched.
                binding.loadingOverlay?.loadingContainer?.visibility = View.GONE
                binding.title?.setText(R.string.videos_error)
                return@launch
            }
            // video is set before fetchLastKnownVideoPosition so that the observer's null check
            // lets a position arriving afterwards through.
            video = loaded
            binding.appToolbar?.appToolbar?.title = loaded.name
            binding.title?.text = loaded.name
            binding.instructorCategory?.text = loaded.instructor
            binding.difficulty?.text = loaded.difficulty
            binding.description?.text = loaded.description
            viewModel.fetchLastKnownVideoPosition(videoId)
        }
    }

    override fun onStop() {
        // Skipped when nothing has loaded, since no video is playing then.
        if (video != null) viewModel.pauseWithDelay()
        super.onStop()
    }

    companion object {
        private const val EXTRA_VIDEO_ID = "videoId"

        /**
         * Puts the id under the same extra key that videoId reads.
         */
        fun newIntent(context: Context, videoId: String): Intent =
            Intent(context, VideoDetailActivity::class.java).putExtra(EXTRA_VIDEO_ID, videoId)
    }
}
