// Server stand-in (the vendor's identity server): the OAuth token endpoint.
package stubserver

import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler

/**
 * Answers `POST /identity/connect/token` (form fields): grant `client_credentials` (client_id, scope) gives an
 * anonymous token; `password` (client_id, scope, username, password) a member token with a refresh token;
 * `refresh_token` (refresh_token, scope) new tokens for a live refresh token, which is used up.
 */
class TokenHandler(private val store: ServerStore) : HttpHandler {

    override fun handle(exchange: HttpExchange) {
        if (exchange.requestMethod != "POST" || exchange.pathSegments() != listOf("connect", "token")) {
            return exchange.respondNotFound()
        }
        val form = exchange.formParameters()
        val scope = form["scope"].orEmpty()
        when (form["grant_type"]) {
            "client_credentials" -> {
                val clientId = form["client_id"]
                if (!store.isKnownClient(clientId)) return exchange.respondError(401, "invalid_client", "Unknown client")
                respondTokens(exchange, store.issueTokens(null, clientId!!, scope))
            }

            "password" -> {
                val clientId = form["client_id"]
                if (!store.isKnownClient(clientId)) return exchange.respondError(401, "invalid_client", "Unknown client")
                val member = store.memberByCredentials(form["username"], form["password"])
                    ?: return exchange.respondError(400, "invalid_grant", "Invalid username or password")
                respondTokens(exchange, store.issueTokens(member.id, clientId!!, scope))
            }

            "refresh_token" -> {
                val previous = store.redeemRefreshToken(form["refresh_token"])
                    ?: return exchange.respondError(400, "invalid_grant", "Invalid or expired refresh token")
                respondTokens(exchange, store.issueTokens(previous.memberId, previous.clientId, scope.ifEmpty { previous.scope }))
            }

            else -> exchange.respondError(400, "unsupported_grant_type", "Unsupported grant type")
        }
    }

    private fun respondTokens(exchange: HttpExchange, tokens: Pair<IssuedToken, IssuedToken?>) {
        val (access, refresh) = tokens
        exchange.respondJson(200, JsonObject().apply {
            addProperty("access_token", access.value)
            addProperty("token_type", "Bearer")
            addProperty("expires_in", ((access.expiresAtMillis - store.clock() + 999) / 1000).toInt())
            addProperty("scope", access.scope)
            refresh?.let { addProperty("refresh_token", it.value) }
        })
    }
}
