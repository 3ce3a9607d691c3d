// Server stand-in (the vendor's push registration): legacy device registration and mobile users.
package stubserver

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler

/**
 * Under `/api/devices`: `POST {siteId, userId, token, platform}` registers a device token for a site.
 * Under `/api/mobileUsers`: `POST {deviceToken, recipientAddress: {siteId, ...}, includedCategories, ...}`
 * creates a mobile user and answers `{mobileUserId}`; `DELETE /{mobileUserId}` removes it (404 if unknown).
 */
class PushHandler(private val store: ServerStore) : HttpHandler {

    override fun handle(exchange: HttpExchange) {
        val segments = exchange.pathSegments()
        val devices = exchange.httpContext.path.endsWith("/devices")
        when {
            devices && exchange.requestMethod == "POST" && segments.isEmpty() -> registerDevice(exchange)
            !devices && exchange.requestMethod == "POST" && segments.isEmpty() -> createMobileUser(exchange)
            !devices && exchange.requestMethod == "DELETE" && segments.size == 1 -> deleteMobileUser(exchange, segments[0])
            else -> exchange.respondNotFound()
        }
    }

    private fun registerDevice(exchange: HttpExchange) {
        val body = exchange.jsonBody()
        val token = body.get("token")?.asString.orEmpty()
        val siteId = body.get("siteId")?.asString.orEmpty()
        if (token.isEmpty() || siteId.isEmpty()) return exchange.respondError(400, "invalid_request", "siteId and token are required")
        store.pushRegistrations.registerDevice(
            PushRegistrations.Device(siteId, body.get("userId")?.asString.orEmpty(), token, body.get("platform")?.asString.orEmpty())
        )
        exchange.respondJson(200, JsonObject().apply { addProperty("registered", true) })
    }

    private fun createMobileUser(exchange: HttpExchange) {
        val body = exchange.jsonBody()
        val token = body.get("deviceToken")?.asString.orEmpty()
        val address = body.getAsJsonObject("recipientAddress")
        val siteId = address?.get("siteId")?.asLong ?: 0L
        if (token.isEmpty() || store.site(siteId) == null) {
            return exchange.respondError(400, "invalid_request", "deviceToken and a known recipientAddress.siteId are required")
        }
        @Suppress("UNCHECKED_CAST")
        val addressFields = Gson().fromJson(address, Map::class.java) as Map<String, Any?>
        val categories = body.getAsJsonArray("includedCategories")?.map { it.asString }
        val user = store.pushRegistrations.createMobileUser(token, siteId, addressFields, categories)
        exchange.respondJson(201, JsonObject().apply { addProperty("mobileUserId", user.id) })
    }

    private fun deleteMobileUser(exchange: HttpExchange, id: String) {
        if (!store.pushRegistrations.deleteMobileUser(id)) return exchange.respondNotFound()
        exchange.sendResponseHeaders(204, -1)
    }

    private fun HttpExchange.jsonBody(): JsonObject =
        requestBody.bufferedReader(Charsets.UTF_8).use { Gson().fromJson(it, JsonObject::class.java) } ?: JsonObject()
}
