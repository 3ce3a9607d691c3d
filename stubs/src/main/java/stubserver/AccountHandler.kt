// Server stand-in (the vendor's identity server): its account endpoints beside the token endpoint.
package stubserver

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler

/**
 * Answers under `/identity/account/`: `POST verification-email` (form: username, client_id) sends the verification
 * link again to an unverified member (204; 404 unknown, 409 already verified); `POST register` (JSON: email, password,
 * firstName, lastName, countryCode) creates the account a member moves to (201 `{id, email}`; 409 taken, 400 incomplete).
 */
class AccountHandler(private val store: ServerStore) : HttpHandler {

    override fun handle(exchange: HttpExchange) {
        if (exchange.requestMethod != "POST") return exchange.respondNotFound()
        when (exchange.pathSegments()) {
            listOf("account", "verification-email") -> sendVerificationEmail(exchange)
            listOf("account", "register") -> register(exchange)
            else -> exchange.respondNotFound()
        }
    }

    private fun sendVerificationEmail(exchange: HttpExchange) {
        val form = exchange.formParameters()
        if (!store.isKnownClient(form["client_id"])) return exchange.respondError(401, "invalid_client", "Unknown client")
        val member = store.memberByUsername(form["username"]) ?: return exchange.respondError(404, "not_found", "No such account")
        synchronized(store) {
            if (member.status != "unverified") return exchange.respondError(409, "already_verified", "The account is verified")
            member.verificationEmailsSent++
        }
        exchange.sendResponseHeaders(204, -1)
    }

    private fun register(exchange: HttpExchange) {
        val body = runCatching {
            JsonParser.parseString(exchange.requestBody.bufferedReader(Charsets.UTF_8).use { it.readText() }).asJsonObject
        }.getOrNull() ?: return exchange.respondError(400, "invalid_request", "JSON body expected")
        fun field(name: String) = body.get(name)?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()
        if (field("email").isEmpty() || field("password").isEmpty()) {
            return exchange.respondError(400, "invalid_request", "email and password are required")
        }
        val member = store.createMember(field("email"), field("password"), field("firstName"), field("lastName"), field("countryCode"))
            ?: return exchange.respondError(409, "account_exists", "An account with this email exists")
        exchange.respondJson(201, JsonObject().apply {
            addProperty("id", member.id)
            addProperty("email", member.username)
        })
    }
}
