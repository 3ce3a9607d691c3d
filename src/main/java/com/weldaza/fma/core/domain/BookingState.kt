package com.weldaza.fma.core.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The content format of a class: at the studio, or streamed (through the studio's stream or another). */
sealed class BookingState : Parcelable {

    @Parcelize
    object InPerson : BookingState()

    @Parcelize
    object Online : BookingState()

    @Parcelize
    data class Livestream(val livestreamMeetingLink: String) : BookingState() {
        val url: String get() = livestreamMeetingLink
    }

    @Parcelize
    data class OtherLivestream(val livestreamMeetingLink: String) : BookingState() {
        val url: String get() = livestreamMeetingLink
    }
}
