// Server stand-in (the vendor's identity server): the OAuth token endpoint.
package stubserver

import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler
import java.util.Base64

/**
 * Answers `POST /identity/connect/token` (form fields): grant `client_credentials` (client_id, scope) gives an
 * anonymous token; `password` (client_id, scope, username, password) a member token with a refresh token;
 * `refresh_token` (refresh_token, scope) new tokens for a live refresh token, which is used up.
 * A member's access token is a JWT (see [memberJwt]); an anonymous one stays opaque. A refused password grant
 * answers `invalid_grant` with a `type`: invalid-credentials, account-locked, account-unverified or
 * manual-migration-required. Paths under `account/` go to [AccountHandler].
 */
class TokenHandler(private val store: ServerStore) : HttpHandler {

    private val accountHandler = AccountHandler(store)

    override fun handle(exchange: HttpExchange) {
        if (exchange.pathSegments().firstOrNull() == "account") return accountHandler.handle(exchange)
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
                    ?: return exchange.respondLoginError("invalid-credentials", "Invalid username or password", null)
                when (member.status) {
                    "locked" -> return exchange.respondLoginError("account-locked", "The account is locked", member)
                    "unverified" -> return exchange.respondLoginError("account-unverified", "The e-mail is not verified", member)
                    "manual-migration-required" ->
                        return exchange.respondLoginError("manual-migration-required", "The account must be created again", member)
                }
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

    /** A refused password grant: OAuth `invalid_grant` plus the account problem `type` (and the member's details). */
    private fun HttpExchange.respondLoginError(type: String, description: String, member: ServerData.Member?) =
        respondJson(400, JsonObject().apply {
            addProperty("error", "invalid_grant")
            addProperty("error_description", description)
            addProperty("type", type)
            member?.let {
                addProperty("username", it.username)
                addProperty("firstName", it.firstName)
                addProperty("lastName", it.lastName)
                addProperty("countryCode", it.countryCode)
            }
        })

    private fun respondTokens(exchange: HttpExchange, tokens: Pair<IssuedToken, IssuedToken?>) {
        val (access, refresh) = tokens
        exchange.respondJson(200, JsonObject().apply {
            addProperty("access_token", access.memberId?.let { memberJwt(access, it) } ?: access.value)
            addProperty("token_type", "Bearer")
            addProperty("expires_in", ((access.expiresAtMillis - store.clock() + 999) / 1000).toInt())
            addProperty("scope", access.scope)
            refresh?.let { addProperty("refresh_token", it.value) }
        })
    }

    /**
     * A base64url `header.payload.signature` JWT with the member's claims (`sub`, `email`, `given_name`,
     * `family_name`, `exp`, `iat`, `client_id`, `scope`, `jti`); its signature part is the stored token
     * value (see [IssuedToken.storedValue]). The names are the member's seeded or registered ones.
     */
    private fun memberJwt(access: IssuedToken, memberId: String): String {
        val member = store.data.members.find { it.id == memberId }
        val username = member?.username.orEmpty()
        val header = JsonObject().apply {
            addProperty("alg", "none")
            addProperty("typ", "JWT")
        }
        val claims = JsonObject().apply {
            addProperty("sub", memberId)
            addProperty("email", username)
            addProperty("given_name", member?.firstName.orEmpty())
            addProperty("family_name", member?.lastName.orEmpty())
            addProperty("exp", access.expiresAtMillis / 1000)
            addProperty("iat", store.clock() / 1000)
            addProperty("client_id", access.clientId)
            addProperty("scope", access.scope)
            addProperty("jti", access.value)
        }
        return "${base64Url(header)}.${base64Url(claims)}.${access.value}"
    }

    private fun base64Url(json: JsonObject): String =
        Base64.getUrlEncoder().withoutPadding().encodeToString(json.toString().toByteArray(Charsets.UTF_8))
}
