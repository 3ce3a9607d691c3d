package com.weldaza.fma.core.domain

/** What the video tab shows: every video, none, or the videos of one category [Id]. */
sealed class VideoTabSettings {
    object All : VideoTabSettings()
    object Disabled : VideoTabSettings()
    data class Id(val value: Long) : VideoTabSettings()

    companion object {
        /** The setting of an owner that sent none. */
        val Default: VideoTabSettings get() = Disabled
    }
}
