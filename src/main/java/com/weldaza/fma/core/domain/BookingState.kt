package com.weldaza.fma.core.domain

/** The content format of a class: at the studio, or streamed (through the studio's stream or another). */
sealed class BookingState {

    object InPerson : BookingState()

    object Online : BookingState()

    data class Livestream(val livestreamMeetingLink: String) : BookingState() {
        val url: String get() = livestreamMeetingLink
    }

    data class OtherLivestream(val livestreamMeetingLink: String) : BookingState() {
        val url: String get() = livestreamMeetingLink
    }
}
