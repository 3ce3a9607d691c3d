// Server stand-in (the vendor's reviews service): members' reviews of their visits at a studio, and the votes on them.
package stubserver

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler
import java.time.Instant
import java.time.temporal.ChronoUnit

/** A member's review of a visit at a site's location; [votes] maps a member id to "UpVote" or "DownVote". */
class ReviewRecord {
    var id: Long = 0
    var siteId: Int = 0
    var locationId: Int = 0
    var masterLocationId: Long = 0
    var memberId: String = ""
    var userFirstName: String = ""
    var userLastName: String = ""
    var userImageUrl: String = ""
    var rating: Int = 0
    var reviewTypeId: Int = 1
    var reviewText: String? = null
    var createdDate: String = ""
    var staffId: Long = 0
    var staffName: String? = null
    var visitId: Long = 0
    var visitName: String? = null
    var votes: MutableMap<String, String> = mutableMapOf()
    var reportedBy: MutableList<String> = mutableListOf()
}

/**
 * `GET /rest/reviews/{userId}`: that member's reviews. `POST /rest/reviews/{userId}` `{visitId, rating, reviewText}`:
 * the member reviews one of their visits (1 to 5 stars), replacing their earlier review of it; 400 otherwise.
 * `GET /rest/reviews/sites/{siteId}/locations/{locationId}`: the location's reviews, newest first.
 * `GET /rest/reviews/{id}`: one review. With a member's bearer token: `GET /rest/reviews/{id}/relation`
 * (`{relation: Author|UpVote|DownVote|None}`), `POST /rest/reviews/{id}/votes/up|down` (a member's vote replaces the
 * earlier one; 403 on the member's own review), `POST /rest/reviews/{id}/abuse` (reports it). Reviews answer with up/down vote counts.
 */
class ReviewsHandler(private val store: ServerStore) : HttpHandler {
    private val gson = Gson()

    override fun handle(exchange: HttpExchange) {
        val segments = exchange.pathSegments()
        val reviews = store.data.reviews
        if (segments.size == 1 && segments[0].toLongOrNull() == null) return handleMember(exchange, segments[0])
        if (exchange.requestMethod == "GET" && segments.size == 4 && segments[0] == "sites" && segments[2] == "locations") {
            val list = synchronized(store) {
                reviews.filter { it.siteId.toString() == segments[1] && it.locationId.toString() == segments[3] }
                    .sortedByDescending { it.createdDate }.map(::toJson)
            }
            return exchange.respondJson(200, gson.toJsonTree(list))
        }
        val review = synchronized(store) { reviews.find { it.id.toString() == segments.firstOrNull() } }
            ?: return exchange.respondNotFound()
        if (exchange.requestMethod == "GET" && segments.size == 1) return exchange.respondJson(200, synchronized(store) { toJson(review) })
        val bearer = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        val memberId = store.accessToken(bearer?.let(IssuedToken::storedValue))?.memberId
            ?: return exchange.respondError(401, "invalid_token", "A member's access token is required")
        when {
            exchange.requestMethod == "GET" && segments.size == 2 && segments[1] == "relation" -> {
                val relation = synchronized(store) {
                    if (review.memberId == memberId) "Author" else review.votes[memberId] ?: "None"
                }
                exchange.respondJson(200, JsonObject().apply { addProperty("relation", relation) })
            }
            exchange.requestMethod == "POST" && segments.size == 3 && segments[1] == "votes" && segments[2] in setOf("up", "down") -> {
                if (review.memberId == memberId) return exchange.respondError(403, "own_review", "Members cannot vote on their own review")
                synchronized(store) { review.votes[memberId] = if (segments[2] == "up") "UpVote" else "DownVote" }
                exchange.respondJson(200, synchronized(store) { toJson(review) })
            }
            exchange.requestMethod == "POST" && segments.size == 2 && segments[1] == "abuse" -> {
                synchronized(store) { if (memberId !in review.reportedBy) review.reportedBy.add(memberId) }
                exchange.respondJson(200, JsonObject().apply { addProperty("status", "reported") })
            }
            else -> exchange.respondNotFound()
        }
    }

    /** A member's own reviews (GET) and their review of one of their visits (POST). */
    private fun handleMember(exchange: HttpExchange, memberId: String) {
        store.data.members.find { it.id == memberId } ?: return exchange.respondError(404, "UserNotFound", "No user $memberId")
        when (exchange.requestMethod) {
            "GET" -> {
                val mine = synchronized(store) { store.data.reviews.filter { it.memberId == memberId }.map(::toJson) }
                exchange.respondJson(200, gson.toJsonTree(mine))
            }
            "POST" -> {
                val body = gson.fromJson(exchange.requestBody.bufferedReader().readText(), JsonObject::class.java)
                val visitId = body.get("visitId")?.asLong ?: 0L
                val stars = body.get("rating")?.asInt ?: 0
                val visit = store.classStore.visitsOf(memberId, includeCanceled = false).map { it.first }.find { it.id == visitId }
                // A member edits their earlier review of a visit even when the visit is no longer in the class store.
                val earlier = synchronized(store) { store.data.reviews.find { it.memberId == memberId && it.visitId == visitId } }
                if (visit == null && earlier == null) return exchange.respondError(400, "VisitNotFound", "The member has no visit $visitId")
                if (stars !in 1..5) return exchange.respondError(400, "InvalidRating", "A rating is 1 to 5 stars")
                val instance = visit?.let { store.classStore.classById(it.classId) }
                val record = synchronized(store) {
                    store.data.reviews.removeIf { it.memberId == memberId && it.visitId == visitId }
                    ReviewRecord().apply {
                        this.memberId = memberId
                        id = earlier?.id ?: ((store.data.reviews.maxOfOrNull { it.id } ?: 90000L) + 1)
                        rating = stars
                        reviewText = body.get("reviewText")?.takeIf { !it.isJsonNull }?.asString
                        createdDate = Instant.ofEpochMilli(store.clock()).truncatedTo(ChronoUnit.SECONDS).toString()
                        siteId = instance?.location?.siteId?.toInt() ?: earlier?.siteId ?: 0
                        locationId = instance?.location?.locationId ?: earlier?.locationId ?: 0
                        staffId = instance?.series?.staffId ?: earlier?.staffId ?: 0
                        this.visitId = visitId
                        visitName = instance?.series?.name ?: earlier?.visitName
                        earlier?.let { kept ->
                            masterLocationId = kept.masterLocationId
                            userFirstName = kept.userFirstName
                            userLastName = kept.userLastName
                            userImageUrl = kept.userImageUrl
                            staffName = kept.staffName
                            votes = kept.votes
                            reportedBy = kept.reportedBy
                        }
                    }.also { store.data.reviews += it }
                }
                exchange.respondJson(200, toJson(record))
            }
            else -> exchange.respondNotFound()
        }
    }

    private fun toJson(review: ReviewRecord) = (gson.toJsonTree(review) as JsonObject).apply {
        remove("votes")
        remove("reportedBy")
        remove("memberId")
        addProperty("userId", review.memberId)
        addProperty("upVotes", review.votes.values.count { it == "UpVote" })
        addProperty("downVotes", review.votes.values.count { it == "DownVote" })
    }
}
