/*
 * Implements the wellness repository by forwarding the nonce call to NonceApi and every video call
 * to VideosApi. The nonce, position and event calls read the access token from AuthTokenManager at
 * call time and send it as "Bearer <token>". When no token is held, each of these falls back
 * without calling the server. Only sendVideoEvent turns failures into a result value; the other
 * calls let exceptions reach the caller.
 */
package wellness

import app.remote.AuthTokenManager
import app.video.LastKnownVideoStateParam
import com.google.gson.JsonObject
import com.mindbodyonline.videoplayer.domain.VideoPlayEventEntity
import media.Video
import media.VideoCategory
import media.VideoCategoryGroup
import videoplayer.VideoPositionData

/** Exchanges the member's access token for a nonce with the identity server; reads videos from the video service. */
class VirtualWellnessRepositoryImpl(
    private val api: NonceApi,
    private val authTokenManager: AuthTokenManager,
    private val videosApi: VideosApi,
) : VirtualWellnessRepository {
    override suspend fun getNonce(expiresInSeconds: Int): NonceResource {
        val token = authTokenManager.token?.accessToken ?: return NonceResource(null)
        return api.getNonce("Bearer $token", expiresInSeconds)
    }

    /**
     * Catalog reads send no token, and HTTP and parse errors propagate unchanged.
     */
    override suspend fun getVideoCategoryGroups(page: Int, pageSize: Int): List<VideoCategoryGroup> =
        videosApi.getCategoryGroups(page, pageSize)

    override suspend fun getVideoCategory(categoryId: String): VideoCategory = videosApi.getCategory(categoryId)

    override suspend fun getCategoryVideos(categoryId: Long, page: Int, pageSize: Int): List<Video> =
        videosApi.getCategoryVideos(categoryId, page, pageSize)

    override suspend fun getNewVideos(): List<Video> = videosApi.getNewVideos()

    override suspend fun getVideo(videoId: String): Video = videosApi.getVideo(videoId)

    override suspend fun getLastKnownVideoState(videoId: String): VideoPositionData {
        val token = authTokenManager.token?.accessToken ?: return VideoPositionData(videoId, 0L, 0L)
        return videosApi.getState("Bearer $token", videoId)
    }

    override suspend fun updateLastKnownVideoState(param: LastKnownVideoStateParam) {
        val token = authTokenManager.token?.accessToken ?: return
        // The server's echoed VideoPositionData reply is discarded.
        videosApi.putState("Bearer $token", param.videoId, VideoPositionData(param.videoId, param.videoPositionMillis, param.videoDurationMillis))
    }

    override suspend fun sendVideoEvent(event: VideoPlayEventEntity): VideoEventResult = try {
        // A missing token is raised as an exception so that the generic catch below reports it as
        // an Error result like any network failure.
        val token = authTokenManager.token?.accessToken ?: throw IllegalStateException("Play events are reported for a signed-in member")
        videosApi.postEvent("Bearer $token", event.videoId, JsonObject().apply {
            addProperty("eventType", event.eventType)
            addProperty("positionMillis", event.positionMillis)
        })
        VideoEventResult.Success
    } catch (e: kotlinx.coroutines.CancellationException) {
        throw e
    } catch (e: Exception) {
        VideoEventResult.Error(e)
    }
}
