// Server stand-in (the Perkville loyalty service): businesses and their subscribed customers.
package stubserver

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler

/** A Perkville business (known by the studio's site id) and the e-mail addresses subscribed to it. */
class PerkvilleBusinessRecord {
    var businessId: String = ""
    var name: String = ""
    var customers: MutableList<String> = mutableListOf()
    var perks: MutableList<PerkRecord> = mutableListOf()
}

/** A perk of a Perkville business: [type] EARN (points for doing something) or REDEEM (points spent on a reward). */
class PerkRecord {
    var title: String = ""
    var points: Int = 0
    var type: String = "EARN"
}

/**
 * `POST /api/perkville/businesses/{businessId}/customers` with `{email}` subscribes the e-mail address as a customer:
 * `{status: "success"}`, or `{status: "failure", errors: [{code, message}]}` for an invalid address (E010), a
 * business without Perkville (E015) or an address already subscribed (E031).
 * `GET /api/perkville/businesses/{businessId}/perks` answers `{status: "success", perks: [{title, points, type}]}`
 * (404 for a business without Perkville).
 */
class PerkvilleHandler(private val store: ServerStore) : HttpHandler {

    override fun handle(exchange: HttpExchange) {
        val segments = exchange.pathSegments()
        if (exchange.requestMethod == "GET" && segments.size == 3 && segments[0] == "businesses" && segments[2] == "perks") {
            val business = synchronized(store) { store.data.perkvilleBusinesses.find { it.businessId == segments[1] } }
                ?: return exchange.respondNotFound()
            return exchange.respondJson(200, JsonObject().apply {
                addProperty("status", "success")
                add("perks", Gson().toJsonTree(synchronized(store) { business.perks.toList() }))
            })
        }
        if (exchange.requestMethod != "POST" || segments.size != 3 || segments[0] != "businesses" || segments[2] != "customers") {
            return exchange.respondNotFound()
        }
        val email = exchange.requestBody.bufferedReader(Charsets.UTF_8)
            .use { Gson().fromJson(it, JsonObject::class.java) }?.get("email")?.asString.orEmpty().trim()
        val answer = synchronized(store) {
            val business = store.data.perkvilleBusinesses.find { it.businessId == segments[1] }
            when {
                !EMAIL.matches(email) -> failure("E010", "The e-mail address is not valid.")
                business == null -> failure("E015", "This studio does not offer Perkville.")
                business.customers.any { it.equals(email, ignoreCase = true) } ->
                    failure("E031", "This e-mail address is already a Perkville customer of ${business.name}.")
                else -> {
                    business.customers.add(email)
                    JsonObject().apply { addProperty("status", "success") }
                }
            }
        }
        exchange.respondJson(200, answer)
    }

    private fun failure(code: String, message: String) = JsonObject().apply {
        addProperty("status", "failure")
        add("errors", JsonArray().apply { add(JsonObject().apply { addProperty("code", code); addProperty("message", message) }) })
    }

    private companion object {
        val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
    }
}
