// Server stand-in (the vendor's business API and identity server): class check-in, link shortening and nonces.
package stubserver

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler
import java.time.Instant
import java.time.LocalDate
import java.util.UUID

/**
 * `POST /rest/checkin/{userId}/{visitId}` with the `SiteId` header: signs the member in to their booked visit.
 * The check-in opens the site's `ClassSelfSignInLookAheadWindowInMinutes` before the class starts and closes when
 * it ends (409 `OutsideCheckInWindow` otherwise); 404 when the member holds no such visit at the site.
 */
class CheckInHandler(private val store: ServerStore) : HttpHandler {
    override fun handle(exchange: HttpExchange) {
        val siteId = exchange.requestHeaders.getFirst("SiteId")?.toLongOrNull()
            ?: return exchange.respondError(400, "MissingSiteId", "The SiteId header is required")
        val segments = exchange.pathSegments()
        val memberId = segments.getOrNull(0)
        val visitId = segments.getOrNull(1)?.toLongOrNull()
        if (exchange.requestMethod != "POST" || segments.size != 2 || visitId == null) return exchange.respondNotFound()
        val classes = store.classStore
        val today = LocalDate.ofInstant(Instant.ofEpochMilli(store.clock()), java.time.ZoneOffset.UTC)
        val instance = classes.schedule(siteId, null, emptySet(), today.minusDays(1), today.plusDays(ClassStore.DAYS_AHEAD.toLong() + 1))
            .find { classes.visitOf(memberId, it)?.id == visitId }
            ?: return exchange.respondError(404, "VisitNotFound", "No visit $visitId of $memberId at site $siteId")
        val now = Instant.ofEpochMilli(store.clock())
        val window = store.site(siteId)?.settings?.find { it.name == "ClassSelfSignInLookAheadWindowInMinutes" }
            ?.value?.asLong ?: 0L
        val opens = instance.start.toInstant().minusSeconds(window * 60)
        if (now.isBefore(opens) || now.isAfter(instance.end.toInstant())) {
            return exchange.respondError(409, "OutsideCheckInWindow", "Check-in opens $window minutes before the class")
        }
        classes.visitOf(memberId, instance)!!.signedIn = true
        exchange.respondJson(200, JsonObject().apply {
            addProperty("visitId", visitId)
            addProperty("signedIn", true)
        })
    }
}

/** `POST /api/v1/short_urls` `{"long_url"}`: a short link that stands for the long one (kept in the store). */
class ShortUrlHandler(private val store: ServerStore) : HttpHandler {
    override fun handle(exchange: HttpExchange) {
        if (exchange.requestMethod != "POST") return exchange.respondNotFound()
        val longUrl = runCatching {
            JsonParser.parseString(exchange.requestBody.bufferedReader().use { it.readText() }).asJsonObject.get("long_url").asString
        }.getOrNull() ?: return exchange.respondError(400, "InvalidRequest", "The body must hold a long_url")
        val code = synchronized(shortLinks) {
            shortLinks.entries.find { it.value == longUrl }?.key
                ?: UUID.randomUUID().toString().take(8).also { shortLinks[it] = longUrl }
        }
        exchange.respondJson(200, JsonObject().apply {
            addProperty("short_url", "${exchange.requestHeaders.getFirst("Host")?.let { "http://$it" }.orEmpty()}/s/$code")
            addProperty("long_url", longUrl)
        })
    }

    private val shortLinks = mutableMapOf<String, String>()
}

/** `POST /identity/v1/nonce?expiresIn=` with a member's bearer token: a one-time nonce for that member. */
class NonceHandler(private val store: ServerStore) : HttpHandler {
    override fun handle(exchange: HttpExchange) {
        if (exchange.requestMethod != "POST") return exchange.respondNotFound()
        val bearer = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        val token = store.accessToken(bearer?.let(IssuedToken::storedValue))
        if (token?.memberId == null) return exchange.respondError(401, "invalid_token", "A member's access token is required")
        exchange.respondJson(200, JsonObject().apply { addProperty("nonce", UUID.randomUUID().toString()) })
    }
}

/**
 * `GET /rest/client/{clientId}/checkInId` with the `SiteId` header: the check-in id of a member's client record;
 * members are clients of every site under their member id. 404 for an unknown client.
 */
class ClientCheckInHandler(private val store: ServerStore) : HttpHandler {
    override fun handle(exchange: HttpExchange) {
        exchange.requestHeaders.getFirst("SiteId")?.toLongOrNull()
            ?: return exchange.respondError(400, "MissingSiteId", "The SiteId header is required")
        val segments = exchange.pathSegments()
        if (exchange.requestMethod != "GET" || segments.size != 2 || segments[1] != "checkInId") return exchange.respondNotFound()
        val member = store.data.members.find { it.id == segments[0] }
            ?: return exchange.respondError(404, "ClientNotFound", "No client ${segments[0]}")
        exchange.respondJson(200, JsonObject().apply { addProperty("checkInId", member.id) })
    }
}
