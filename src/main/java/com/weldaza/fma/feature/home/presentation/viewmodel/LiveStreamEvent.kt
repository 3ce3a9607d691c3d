package com.weldaza.fma.feature.home.presentation.viewmodel

import android.net.Uri

/** Joining the next class's live stream: open its address, or say it ended or has not started. */
sealed class LiveStreamEvent {
    data class OpenUrl(val url: Uri) : LiveStreamEvent()
    object StreamEnded : LiveStreamEvent()
    object StreamTooEarly : LiveStreamEvent()
}
