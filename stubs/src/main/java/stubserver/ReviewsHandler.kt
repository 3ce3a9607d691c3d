// Server stand-in (the vendor's review service): the members' reviews of their visits, seeded under "reviews".
package stubserver

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler

/** A member's review of a visit, as the review service lists it (the Rating fields the app reads). */
class ReviewRecord {
    var memberId: String = ""
    var id: Long = 0
    var rating: Int = 0
    var reviewTypeId: Int = 1
    var reviewText: String? = null
    var siteId: Int = 0
    var locationId: Int = 0
    var masterLocationId: Long = 0
    var staffId: Long = 0
    var staffName: String? = null
    var visitId: Long = 0
    var visitName: String? = null
}

/**
 * `GET /rest/reviews/{userId}`: that member's reviews. `POST /rest/reviews/{userId}` `{visitId, rating, reviewText}`:
 * the member reviews one of their visits (1 to 5 stars), replacing their earlier review of it; 400 otherwise.
 */
class ReviewsHandler(private val store: ServerStore) : HttpHandler {
    private val gson = Gson()

    override fun handle(exchange: HttpExchange) {
        val memberId = exchange.pathSegments().singleOrNull() ?: return exchange.respondNotFound()
        store.data.members.find { it.id == memberId } ?: return exchange.respondError(404, "UserNotFound", "No user $memberId")
        when (exchange.requestMethod) {
            "GET" -> {
                val mine = synchronized(store) { store.data.reviews.filter { it.memberId == memberId } }
                exchange.respondJson(200, gson.toJsonTree(mine))
            }
            "POST" -> {
                val body = gson.fromJson(exchange.requestBody.bufferedReader().readText(), JsonObject::class.java)
                val visitId = body.get("visitId")?.asLong ?: 0L
                val stars = body.get("rating")?.asInt ?: 0
                val visit = store.classStore.visitsOf(memberId, includeCanceled = false).map { it.first }.find { it.id == visitId }
                    ?: return exchange.respondError(400, "VisitNotFound", "The member has no visit $visitId")
                if (stars !in 1..5) return exchange.respondError(400, "InvalidRating", "A rating is 1 to 5 stars")
                val instance = store.classStore.classById(visit.classId)
                val record = synchronized(store) {
                    store.data.reviews.removeIf { it.memberId == memberId && it.visitId == visitId }
                    ReviewRecord().apply {
                        this.memberId = memberId
                        id = (store.data.reviews.maxOfOrNull { it.id } ?: 90000L) + 1
                        rating = stars
                        reviewText = body.get("reviewText")?.takeIf { !it.isJsonNull }?.asString
                        siteId = instance?.location?.siteId?.toInt() ?: 0
                        locationId = instance?.location?.locationId ?: 0
                        staffId = instance?.series?.staffId ?: 0
                        this.visitId = visitId
                        visitName = instance?.series?.name
                    }.also { store.data.reviews += it }
                }
                exchange.respondJson(200, gson.toJsonTree(record))
            }
            else -> exchange.respondNotFound()
        }
    }
}
