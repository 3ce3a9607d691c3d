// Stands in for ExoPlayer's com.google.android.exoplayer2.MediaItem (not on Maven Central): the media to play, by URI.
package com.google.android.exoplayer2

import android.net.Uri

class MediaItem private constructor(val uri: Uri) {
    companion object {
        @JvmStatic
        fun fromUri(uri: Uri): MediaItem = MediaItem(uri)
    }
}
