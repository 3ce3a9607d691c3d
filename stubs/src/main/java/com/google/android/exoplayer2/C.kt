// Stands in for ExoPlayer's com.google.android.exoplayer2.C (not on Maven Central): the constants the app uses.
package com.google.android.exoplayer2

object C {
    const val TIME_UNSET = Long.MIN_VALUE + 1
    const val CONTENT_TYPE_DASH = 0
    const val CONTENT_TYPE_SS = 1
    const val CONTENT_TYPE_HLS = 2
    const val CONTENT_TYPE_RTSP = 3
    const val CONTENT_TYPE_OTHER = 4
}
