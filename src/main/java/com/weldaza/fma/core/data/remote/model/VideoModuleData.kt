package com.weldaza.fma.core.data.remote.model

/** A new video of the home "new videos" module. */
data class VideoModuleData(
    val id: Long? = null,
    val title: String? = null,
    val thumbnailUrl: String? = null,
    val url: String? = null,
    val categoryId: Long? = null,
    val isPremium: Boolean? = null,
    val isFeatured: Boolean? = null,
)
