package com.weldaza.fma.core.domain

/** A video of the home "new videos" module. */
data class VideoItem(
    val id: Long,
    val title: String,
    val thumbnailUrl: String,
    val url: String,
    val categoryId: Long,
    val isPremium: Boolean,
    val isFeatured: Boolean,
)
