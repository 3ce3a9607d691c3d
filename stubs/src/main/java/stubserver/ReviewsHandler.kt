// Server stand-in (the vendor's review service): the members' reviews of their visits, seeded under "reviews".
package stubserver

import com.google.gson.Gson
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

/** `GET /rest/reviews/mine` with a member's bearer token: that member's reviews. */
class ReviewsHandler(private val store: ServerStore) : HttpHandler {
    override fun handle(exchange: HttpExchange) {
        if (exchange.requestMethod != "GET" || exchange.pathSegments() != listOf("mine")) return exchange.respondNotFound()
        val bearer = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        val memberId = store.accessToken(bearer?.let(IssuedToken::storedValue))?.memberId
            ?: return exchange.respondError(401, "invalid_token", "A member's access token is required")
        val mine = synchronized(store) { store.data.reviews.filter { it.memberId == memberId } }
        exchange.respondJson(200, Gson().toJsonTree(mine))
    }
}
