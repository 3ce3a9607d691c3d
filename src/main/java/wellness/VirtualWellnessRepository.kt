package wellness

import app.video.LastKnownVideoStateParam
import com.mindbodyonline.videoplayer.domain.VideoPlayEventEntity
import media.Video
import media.VideoCategory
import media.VideoCategoryGroup
import videoplayer.VideoPositionData

/** The virtual wellness (video and livestream) service of the member's account. */
interface VirtualWellnessRepository {
    /** A one-time nonce that lets a video or livestream page open the member's session; valid [expiresInSeconds]. */
    suspend fun getNonce(expiresInSeconds: Int): NonceResource

    /** A page of the video categories, each with its first videos. */
    suspend fun getVideoCategoryGroups(page: Int, pageSize: Int): List<VideoCategoryGroup>

    suspend fun getVideoCategory(categoryId: String): VideoCategory

    /** A page of a category's videos, newest first. */
    suspend fun getCategoryVideos(categoryId: Long, page: Int, pageSize: Int): List<Video>

    /** The studio's newest videos. */
    suspend fun getNewVideos(): List<Video>

    suspend fun getVideo(videoId: String): Video

    /** Where the member last stopped in the video (its start when signed out or never played). */
    suspend fun getLastKnownVideoState(videoId: String): VideoPositionData

    /** Keeps where the member stopped in the video (nothing kept when signed out). */
    suspend fun updateLastKnownVideoState(param: LastKnownVideoStateParam)

    /** Reports a play event of the member's. */
    suspend fun sendVideoEvent(event: VideoPlayEventEntity): VideoEventResult
}
