package video

import java.util.Date

/** A video of the studio's library, with its [category]. */
data class Video(
    val id: Long,
    val categoryId: Long,
    val name: String,
    val keywords: String,
    val createdDate: Date,
    val videoAt: Date,
    val expiresIn: Int,
    val thumbnailImageUrl: String,
    val imageUrl: String,
    val videoUrl: String,
    val videoDuration: String,
    val levelId: Int,
    val comments: Int,
    val averageRating: Float,
    val hasCategoryRequiredLevel: Boolean,
    val category: VideoCategory,
    val hasFeaturedContent: Boolean,
)
