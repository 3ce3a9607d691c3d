package com.weldaza.fma.core.compose

import androidx.compose.ui.unit.Dp

/** What an [Avatar] shows: the image at [url] (a placeholder without one) at [size]. */
sealed class AvatarModel {
    data class Image(val url: String?, val size: Dp) : AvatarModel()
}
