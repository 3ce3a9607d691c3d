package com.weldaza.fma.feature.profile.presentation

import android.net.Uri

/** Whether a visit's livestream can be joined now: at [Available.uri], not yet, no more, or not at all. */
sealed class LivestreamState {
    data class Available(val uri: Uri) : LivestreamState()

    object TooEarly : LivestreamState()

    object Ended : LivestreamState()

    object Unavailable : LivestreamState()
}
