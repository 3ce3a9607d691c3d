/*
 * Maps a new video from the home module.
 */
package app.mapper2

import com.weldaza.fma.core.data.remote.model.VideoModuleData
import com.weldaza.fma.core.domain.VideoItem

/** A new video of the home "new videos" module. */
object VideoMapper {
    /**
     * Missing fields become 0, an empty string or false, so an item is always built, even with an
     * id of 0.
     */
    fun toDomain(video: VideoModuleData): VideoItem = VideoItem(
        id = video.id ?: 0L,
        title = video.title.orEmpty(),
        thumbnailUrl = video.thumbnailUrl.orEmpty(),
        url = video.url.orEmpty(),
        categoryId = video.categoryId ?: 0L,
        isPremium = video.isPremium ?: false,
        isFeatured = video.isFeatured ?: false,
    )
}
