// Server stand-in (the vendor's virtual wellness service): the studio's on-demand videos by category, each member's
// last known position in a video and the play events the player reports; seeded under "videoCategories" and "videos".
package stubserver

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler

/** A category of the studio's videos, listed by [position]. */
class VideoCategoryRecord {
    var id: Long = 0
    var name: String = ""
    var position: Int = 0
}

/** An on-demand video of a category; [createdDate] (ISO date) orders the new videos. */
class VideoRecord {
    var id: Long = 0
    var categoryId: Long = 0
    var name: String = ""
    var description: String = ""
    var instructor: String = ""
    var difficulty: String = ""
    var thumbnailImageUrl: String = ""
    var videoUrl: String = ""
    var durationSeconds: Int = 0
    var createdDate: String = ""
}

/** A member's play event of a video: its [eventType] at [positionMillis]. */
data class VideoPlayEvent(val memberId: String, val videoId: Long, val eventType: String, val positionMillis: Long)

/** Members' last known positions per video and the play events reported, since start. */
class VideoStore {
    val states = mutableMapOf<Pair<String, Long>, Pair<Long, Long>>()
    val events = mutableListOf<VideoPlayEvent>()
}

/**
 * Under `/rest/videos/`: `GET categories?page=&pageSize=` (categories in order, each `{header: {category}, videos}` with its first videos),
 * `GET categories/{id}`, `GET categories/{id}/videos?page=&pageSize=`, `GET new?limit=` (newest first), `GET {id}`;
 * with a member's token `GET|PUT {id}/state` (`{videoId, positionMillis, durationMillis}`, position 0 when never
 * played) and `POST {id}/events` (`{eventType, positionMillis}`), kept in the store's [VideoStore].
 */
class VideosHandler(private val store: ServerStore) : HttpHandler {
    private val gson = Gson()
    private val states get() = store.videoStore.states
    private val events get() = store.videoStore.events

    override fun handle(exchange: HttpExchange) {
        val segments = exchange.pathSegments()
        val query = exchange.queryParameters()
        val page = query["page"]?.toIntOrNull() ?: 0
        val pageSize = query["pageSize"]?.toIntOrNull() ?: 20
        val get = exchange.requestMethod == "GET"
        when {
            get && segments == listOf("categories") -> {
                val groups = synchronized(store) {
                    store.data.videoCategories.sortedBy { it.position }.drop(page * pageSize).take(pageSize).map { category ->
                        JsonObject().apply {
                            add("header", JsonObject().apply { add("category", categoryJson(category)) })
                            add("videos", gson.toJsonTree(videosOf(category.id).take(CATEGORY_ROW_SIZE)))
                        }
                    }
                }
                exchange.respondJson(200, JsonArray().apply { groups.forEach(::add) })
            }
            get && segments.size == 2 && segments[0] == "categories" -> {
                val category = synchronized(store) { store.data.videoCategories.find { it.id.toString() == segments[1] } }
                    ?: return exchange.respondNotFound()
                exchange.respondJson(200, synchronized(store) { categoryJson(category) })
            }
            get && segments.size == 3 && segments[0] == "categories" && segments[2] == "videos" -> {
                val videos = synchronized(store) {
                    val category = store.data.videoCategories.find { it.id.toString() == segments[1] } ?: return exchange.respondNotFound()
                    videosOf(category.id).drop(page * pageSize).take(pageSize)
                }
                exchange.respondJson(200, gson.toJsonTree(videos))
            }
            get && segments == listOf("new") -> {
                val limit = query["limit"]?.toIntOrNull() ?: CATEGORY_ROW_SIZE
                val videos = synchronized(store) { store.data.videos.sortedByDescending { it.createdDate }.take(limit) }
                exchange.respondJson(200, gson.toJsonTree(videos))
            }
            segments.size == 1 -> {
                if (!get) return exchange.respondNotFound()
                val video = synchronized(store) { store.data.videos.find { it.id.toString() == segments[0] } } ?: return exchange.respondNotFound()
                exchange.respondJson(200, gson.toJsonTree(video))
            }
            segments.size == 2 && segments[1] in setOf("state", "events") -> handleMemberVideo(exchange, segments[0], segments[1])
            else -> exchange.respondNotFound()
        }
    }

    private fun handleMemberVideo(exchange: HttpExchange, id: String, what: String) {
        val video = synchronized(store) { store.data.videos.find { it.id.toString() == id } } ?: return exchange.respondNotFound()
        val bearer = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        val memberId = store.accessToken(bearer?.let(IssuedToken::storedValue))?.memberId
            ?: return exchange.respondError(401, "invalid_token", "A member's access token is required")
        val key = memberId to video.id
        when {
            what == "state" && exchange.requestMethod == "GET" -> {
                val (position, duration) = synchronized(store) { states[key] } ?: (0L to video.durationSeconds * 1000L)
                exchange.respondJson(200, stateJson(video.id, position, duration))
            }
            what == "state" && exchange.requestMethod == "PUT" -> {
                val body = readBody(exchange)
                val position = body.get("positionMillis")?.asLong ?: return exchange.respondError(400, "invalid_state", "positionMillis is required")
                if (position < 0) return exchange.respondError(400, "invalid_state", "A position is not negative")
                val duration = body.get("durationMillis")?.asLong?.takeIf { it > 0 } ?: (video.durationSeconds * 1000L)
                synchronized(store) { states[key] = position to duration }
                exchange.respondJson(200, stateJson(video.id, position, duration))
            }
            what == "events" && exchange.requestMethod == "POST" -> {
                val body = readBody(exchange)
                val type = body.get("eventType")?.asString?.takeIf { it.isNotBlank() }
                    ?: return exchange.respondError(400, "invalid_event", "eventType is required")
                synchronized(store) { events += VideoPlayEvent(memberId, video.id, type, body.get("positionMillis")?.asLong ?: 0L) }
                exchange.respondJson(200, JsonObject().apply { addProperty("status", "recorded") })
            }
            else -> exchange.respondNotFound()
        }
    }

    private fun videosOf(categoryId: Long) = store.data.videos.filter { it.categoryId == categoryId }.sortedByDescending { it.createdDate }

    private fun categoryJson(category: VideoCategoryRecord) = JsonObject().apply {
        addProperty("id", category.id)
        addProperty("name", category.name)
        addProperty("videoCount", store.data.videos.count { it.categoryId == category.id })
    }

    private fun stateJson(videoId: Long, position: Long, duration: Long) = JsonObject().apply {
        addProperty("videoId", videoId.toString())
        addProperty("positionMillis", position)
        addProperty("durationMillis", duration)
    }

    private fun readBody(exchange: HttpExchange): JsonObject =
        exchange.requestBody.bufferedReader(Charsets.UTF_8).use { gson.fromJson(it, JsonObject::class.java) } ?: JsonObject()

    private companion object {
        const val CATEGORY_ROW_SIZE = 10
    }
}

/** The home `NewVideos` module: the studio's newest videos; null when it has none. */
fun newVideosModule(store: ServerStore): JsonObject? {
    val newest = synchronized(store) { store.data.videos.sortedByDescending { it.createdDate }.take(HOME_NEW_VIDEOS) }
    if (newest.isEmpty()) return null
    return JsonObject().apply {
        addProperty("type", "NewVideos")
        add("videos", JsonArray().apply {
            newest.forEach { video ->
                add(JsonObject().apply {
                    addProperty("id", video.id)
                    addProperty("title", video.name)
                    addProperty("thumbnailUrl", video.thumbnailImageUrl)
                    addProperty("url", video.videoUrl)
                    addProperty("categoryId", video.categoryId)
                })
            }
        })
    }
}

private const val HOME_NEW_VIDEOS = 3
