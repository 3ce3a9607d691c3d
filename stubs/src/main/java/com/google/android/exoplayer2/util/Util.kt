// Stands in for ExoPlayer's com.google.android.exoplayer2.util.Util (not on Maven Central): the content type of a
// media URI, from its path's extension.
package com.google.android.exoplayer2.util

import android.net.Uri
import com.google.android.exoplayer2.C

object Util {
    @JvmStatic
    fun inferContentType(uri: Uri): Int {
        val path = uri.path.orEmpty().lowercase()
        // An rtsp URI whose path ends in .m3u8 gives HLS here, while ExoPlayer checks the rtsp
        // scheme first.
        return when {
            path.endsWith(".mpd") -> C.CONTENT_TYPE_DASH
            path.endsWith(".m3u8") -> C.CONTENT_TYPE_HLS
            path.endsWith(".ism") || path.endsWith(".isml") || path.endsWith(".ism/manifest") -> C.CONTENT_TYPE_SS
            uri.scheme == "rtsp" -> C.CONTENT_TYPE_RTSP
            else -> C.CONTENT_TYPE_OTHER
        }
    }
}
