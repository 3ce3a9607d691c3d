// Server stand-in (the vendor's business API): site settings.
package stubserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler

/** Answers `GET /api/sites/{siteId}/settings` with the site's settings `[{name, value, valueType}]`. */
class SiteSettingsHandler(private val store: ServerStore) : HttpHandler {

    override fun handle(exchange: HttpExchange) {
        val segments = exchange.pathSegments()
        if (exchange.requestMethod != "GET" || segments.size != 3 || segments[0] != "sites" || segments[2] != "settings") {
            return exchange.respondNotFound()
        }
        val site = segments[1].toLongOrNull()?.let(store::site) ?: return exchange.respondNotFound()
        val settings = JsonArray()
        site.settings.forEach { setting ->
            settings.add(JsonObject().apply {
                addProperty("name", setting.name)
                add("value", setting.value?.deepCopy())
                addProperty("valueType", setting.valueType)
            })
        }
        exchange.respondJson(200, settings)
    }
}
