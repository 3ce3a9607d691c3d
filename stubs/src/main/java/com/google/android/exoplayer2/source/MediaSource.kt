// Stands in for ExoPlayer's com.google.android.exoplayer2.source.MediaSource (not on Maven Central): a playable source
// of a media item, made by a factory for its format.
package com.google.android.exoplayer2.source

import com.google.android.exoplayer2.MediaItem

interface MediaSource {
    val mediaItem: MediaItem

    interface Factory {
        fun createMediaSource(mediaItem: MediaItem): MediaSource
    }
}

/** A source of one format (the stand-in reads no media; [format] names the factory that made it). */
class FormatMediaSource(override val mediaItem: MediaItem, val format: String) : MediaSource
