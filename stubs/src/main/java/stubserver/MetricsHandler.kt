// Server stand-in (the vendor's performance metrics service): metrics recorded for class instances, seeded under "metrics".
package stubserver

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler

/**
 * Metrics recorded for one class instance of a site: its [summary], calories, average and maximum heart rate, the heart
 * rate of each minute ([heartRates]) and the minutes spent in each of the five heart-rate zones ([zoneMinutes]).
 */
class MetricsRecord {
    var siteId: Long = 0
    var classInstanceId: Long = 0
    var summary: String? = null
    var calories: Int = 0
    var averageHeartRate: Int = 0
    var maxHeartRate: Int = 0
    var heartRates: MutableList<Int> = mutableListOf()
    var zoneMinutes: MutableList<Int> = mutableListOf()
}

/**
 * `GET /rest/metrics/{siteId}?classInstanceIds=1,2`: the metrics recorded for those class instances of the site.
 * `GET /rest/metrics/{siteId}/visits/{visitId}` with the member's token: the activity recorded in the class of one of
 * the member's visits (404 when none was recorded).
 */
class MetricsHandler(private val store: ServerStore) : HttpHandler {
    override fun handle(exchange: HttpExchange) {
        val segments = exchange.pathSegments()
        if (exchange.requestMethod == "GET" && segments.size == 3 && segments[1] == "visits") return handleVisit(exchange, segments)
        val siteId = segments.singleOrNull()?.toLongOrNull()
        if (exchange.requestMethod != "GET" || siteId == null) return exchange.respondNotFound()
        val wanted = exchange.queryParameters()["classInstanceIds"].orEmpty().split(',').mapNotNull { it.trim().toLongOrNull() }.toSet()
        val records = synchronized(store) { store.data.metrics.filter { it.siteId == siteId && it.classInstanceId in wanted } }
        exchange.respondJson(200, JsonArray().apply {
            records.forEach { record ->
                add(JsonObject().apply {
                    addProperty("id", record.classInstanceId.toString())
                    addProperty("viewMetricsEnabled", true)
                    addProperty("summary", record.summary)
                })
            }
        })
    }

    private fun handleVisit(exchange: HttpExchange, segments: List<String>) {
        val bearer = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        val memberId = store.accessToken(bearer?.let(IssuedToken::storedValue))?.memberId
            ?: return exchange.respondError(401, "invalid_token", "A member's access token is required")
        val visit = store.classStore.visitsOf(memberId, includeCanceled = false).map { it.first }.find { it.id.toString() == segments[2] }
            ?: return exchange.respondError(404, "VisitNotFound", "The member has no visit ${segments[2]}")
        val record = synchronized(store) {
            store.data.metrics.find { it.siteId.toString() == segments[0] && it.classInstanceId == visit.classId }
        } ?: return exchange.respondError(404, "NoMetrics", "No metrics were recorded for visit ${visit.id}")
        exchange.respondJson(200, synchronized(store) { Gson().toJsonTree(record) })
    }
}
