// Stands in for ExoPlayer's com.google.android.exoplayer2.source.dash.DashMediaSource (not on Maven Central).
package com.google.android.exoplayer2.source.dash

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.FormatMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.upstream.DataSource

/**
 * Ignores its data source factory; no manifest is fetched.
 */
object DashMediaSource {
    class Factory(@Suppress("unused") private val dataSourceFactory: DataSource.Factory) : MediaSource.Factory {
        override fun createMediaSource(mediaItem: MediaItem): MediaSource = FormatMediaSource(mediaItem, "dash")
    }
}
