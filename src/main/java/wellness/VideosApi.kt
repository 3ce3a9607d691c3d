/*
 * Declares the Retrofit calls to the on-demand video service. The catalog reads (category groups,
 * a category, its videos, new videos, one video) carry no credentials. The per-member position
 * reads and writes and the play events take the Authorization header value from the caller, which
 * builds it as a Bearer token.
 */
package wellness

import com.google.gson.JsonObject
import media.Video
import media.VideoCategory
import media.VideoCategoryGroup
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import videoplayer.VideoPositionData

/** The virtual wellness service's on-demand videos, and the member's positions and play events in them. */
interface VideosApi {
    /**
     * The leading slash makes Retrofit resolve each path against the host root of the base URL,
     * dropping any path segments the base URL has.
     */
    @GET("/rest/videos/categories")
    suspend fun getCategoryGroups(@Query("page") page: Int, @Query("pageSize") pageSize: Int): List<VideoCategoryGroup>

    @GET("/rest/videos/categories/{id}")
    suspend fun getCategory(@Path("id") categoryId: String): VideoCategory

    /**
     * Here the category id is a Long, while getCategory takes a String; both fill the same {id}
     * path segment.
     */
    @GET("/rest/videos/categories/{id}/videos")
    suspend fun getCategoryVideos(@Path("id") categoryId: Long, @Query("page") page: Int, @Query("pageSize") pageSize: Int): List<Video>

    @GET("/rest/videos/new")
    suspend fun getNewVideos(): List<Video>

    @GET("/rest/videos/{id}")
    suspend fun getVideo(@Path("id") videoId: String): Video

    @GET("/rest/videos/{id}/state")
    suspend fun getState(@Header("Authorization") authorization: String, @Path("id") videoId: String): VideoPositionData

    @PUT("/rest/videos/{id}/state")
    suspend fun putState(@Header("Authorization") authorization: String, @Path("id") videoId: String, @Body state: VideoPositionData): VideoPositionData

    /**
     * The event body is a free-form Gson object whose fields the caller builds.
     */
    @POST("/rest/videos/{id}/events")
    suspend fun postEvent(@Header("Authorization") authorization: String, @Path("id") videoId: String, @Body event: JsonObject): JsonObject
}
