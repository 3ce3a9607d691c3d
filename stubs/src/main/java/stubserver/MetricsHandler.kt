// Server stand-in (the vendor's performance metrics service): metrics recorded for class instances, seeded under "metrics".
package stubserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler

/** Metrics recorded for one class instance of a site. */
class MetricsRecord {
    var siteId: Long = 0
    var classInstanceId: Long = 0
    var summary: String? = null
}

/** `GET /rest/metrics/{siteId}?classInstanceIds=1,2`: the metrics recorded for those class instances of the site. */
class MetricsHandler(private val store: ServerStore) : HttpHandler {
    override fun handle(exchange: HttpExchange) {
        val segments = exchange.pathSegments()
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
}
