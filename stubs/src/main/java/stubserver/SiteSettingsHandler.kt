// Server stand-in (the vendor's business API): site settings and site locations.
package stubserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler

/**
 * Answers `GET /api/sites/{siteId}/settings` with the site's settings `[{name, value, valueType}]` and
 * `GET /api/sites/{siteId}/locations` with its locations `[{id, siteId, siteLocationId, name, timezoneId, ...}]`.
 */
class SiteSettingsHandler(private val store: ServerStore) : HttpHandler {

    override fun handle(exchange: HttpExchange) {
        val segments = exchange.pathSegments()
        if (exchange.requestMethod != "GET" || segments.size != 3 || segments[0] != "sites") {
            return exchange.respondNotFound()
        }
        val site = segments[1].toLongOrNull()?.let(store::site) ?: return exchange.respondNotFound()
        when (segments[2]) {
            "settings" -> respondSettings(exchange, site)
            "locations" -> respondLocations(exchange, site)
            else -> exchange.respondNotFound()
        }
    }

    private fun respondSettings(exchange: HttpExchange, site: ServerData.Site) {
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

    private fun respondLocations(exchange: HttpExchange, site: ServerData.Site) {
        val locations = JsonArray()
        store.data.locations.filter { it.siteId == site.id }.forEach { location ->
            locations.add(JsonObject().apply {
                addProperty("id", location.masterLocationId)
                addProperty("siteId", location.siteId)
                addProperty("siteLocationId", location.locationId)
                addProperty("studioName", site.name)
                addProperty("name", location.name)
                addProperty("timezoneId", location.timeZone)
                addProperty("phone", location.phone)
                addProperty("address", location.address)
                addProperty("city", location.city)
                addProperty("stateProvCode", location.state)
                addProperty("postalCode", location.postalCode)
                addProperty("country", location.country)
            })
        }
        exchange.respondJson(200, locations)
    }
}
