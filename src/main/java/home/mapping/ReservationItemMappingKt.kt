/*
 * Builds a Video from a VideoItem, copying only its id, title, thumbnail and video URLs, premium
 * and featured flags, and category id.
 */
package home.mapping

import com.weldaza.fma.core.domain.VideoItem
import video.Video
import video.VideoCategory
import java.util.Date

/** Maps video items to video models. */
internal fun VideoItem.toVisitItem(): Video {
    // Both dates are set to the moment of the call, and the item's category id goes into the
    // parent of a nameless category item, while the top-level categoryId stays 0.
    return Video(
        id = id,
        categoryId = 0L,
        name = title,
        keywords = "",
        createdDate = Date(),
        videoAt = Date(),
        expiresIn = 0,
        thumbnailImageUrl = thumbnailUrl,
        imageUrl = "",
        videoUrl = url,
        videoDuration = "",
        levelId = 0,
        comments = 0,
        averageRating = 0f,
        hasCategoryRequiredLevel = isPremium,
        category = VideoCategory.Item(
            name = "",
            parentCategoryId = categoryId,
            parentCategoryName = ""
        ),
        hasFeaturedContent = isFeatured
    )
}
