// Server stand-in (the vendor's servers): reading requests and writing JSON answers over the JDK HTTP server.
package stubserver

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder

/** Path segments after the handler's context, decoded: "/wap/gyms/3" under "/wap/" gives ["gyms", "3"]. */
fun HttpExchange.pathSegments(): List<String> =
    requestURI.rawPath.removePrefix(httpContext.path).split('/').filter { it.isNotEmpty() }.map { decode(it) }

fun HttpExchange.queryParameters(): Map<String, String> = parseForm(requestURI.rawQuery)

/** Fields of an `application/x-www-form-urlencoded` body. */
fun HttpExchange.formParameters(): Map<String, String> =
    parseForm(requestBody.bufferedReader(Charsets.UTF_8).use { it.readText() })

fun HttpExchange.respondJson(status: Int, body: JsonElement) {
    val bytes = body.toString().toByteArray(Charsets.UTF_8)
    responseHeaders.set("Content-Type", "application/json; charset=utf-8")
    sendResponseHeaders(status, bytes.size.toLong())
    responseBody.use { it.write(bytes) }
}

/** An error answer `{"error": ..., "error_description": ...}`. */
fun HttpExchange.respondError(status: Int, error: String, description: String) {
    respondJson(status, JsonObject().apply {
        addProperty("error", error)
        addProperty("error_description", description)
    })
}

fun HttpExchange.respondNotFound() = respondError(404, "not_found", "No resource at ${requestMethod} ${requestURI.path}")

private fun parseForm(encoded: String?): Map<String, String> =
    encoded.orEmpty().split('&').filter { it.isNotEmpty() }.associate { pair ->
        val name = pair.substringBefore('=')
        decode(name) to decode(pair.substringAfter('=', ""))
    }

private fun decode(text: String): String = URLDecoder.decode(text, Charsets.UTF_8)
