// Stands in for ExoPlayer's com.google.android.exoplayer2.source.ProgressiveMediaSource (not on Maven Central).
package com.google.android.exoplayer2.source

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.upstream.DataSource

/**
 * Ignores its data source factory; nothing is fetched.
 */
object ProgressiveMediaSource {
    class Factory(@Suppress("unused") private val dataSourceFactory: DataSource.Factory) : MediaSource.Factory {
        override fun createMediaSource(mediaItem: MediaItem): MediaSource = FormatMediaSource(mediaItem, "progressive")
    }
}
