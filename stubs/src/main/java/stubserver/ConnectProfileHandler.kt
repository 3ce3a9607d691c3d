// Server stand-in (the vendor's Connect API and identity server): members' Connect user profiles, the new verification
// link of a signed-in member and the links of identity users to their clients at a site (business links).
package stubserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler

/**
 * Under `/api/connect/`: `GET users/{userId}/profile`, the Connect user profile of identity user `userId` (names and
 * e-mail from the account, address, phone, birthday and marketing choice from their first client profile).
 * Under `/identity/users/`: `POST {userId}/sites/{siteId}/verification-email` sends the verification link again to an
 * unverified account (204; 404 unknown user or site, 409 already verified); `GET {userId}/sites/{siteId}/businesslink`,
 * the user's client at the site (`{userId, clientId, siteId}`; 404 when they have none there).
 * Like the business API, the member is taken from the path (a sent bearer token must be theirs or a family member's).
 */
class ConnectProfileHandler(private val store: ServerStore) : HttpHandler {

    override fun handle(exchange: HttpExchange) {
        val segments = exchange.pathSegments()
        val method = exchange.requestMethod
        synchronized(store) {
            val member = segments.firstOrNull()?.let { id -> store.data.members.find { it.id == id } }
                ?: return exchange.respondError(404, "UserNotFound", "No user ${segments.firstOrNull()}")
            val bearer = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
            val caller = bearer?.let { store.accessToken(IssuedToken.storedValue(it))?.memberId }
            if (caller != null && caller != member.id && store.data.relatedUsers.none { it.memberId == caller && it.id == member.id }) {
                return exchange.respondError(403, "forbidden", "The member cannot act for ${member.id}")
            }
            when {
                method == "GET" && segments.drop(1) == listOf("profile") -> exchange.respondJson(200, profile(member))
                method == "POST" && segments.size == 4 && segments[1] == "sites" && segments[3] == "verification-email" -> {
                    val siteId = segments[2].toLongOrNull()
                    if (siteId == null || store.site(siteId) == null) return exchange.respondError(404, "SiteNotFound", "No site $siteId")
                    if (member.status != "unverified") return exchange.respondError(409, "already_verified", "The account is verified")
                    member.verificationEmailsSent++
                    exchange.sendResponseHeaders(204, -1)
                }
                method == "GET" && segments.size == 4 && segments[1] == "sites" && segments[3] == "businesslink" -> {
                    val siteId = segments[2].toLongOrNull()
                    store.data.subscriberClients.find { it.memberId == member.id && it.siteId == siteId }
                        ?: return exchange.respondError(404, "BusinessLinkNotFound", "${member.id} has no client at site $siteId")
                    exchange.respondJson(200, JsonObject().apply {
                        addProperty("userId", member.id)
                        addProperty("clientId", member.id)
                        addProperty("siteId", siteId.toString())
                    })
                }
                else -> exchange.respondNotFound()
            }
        }
    }

    private fun profile(member: ServerData.Member): JsonObject {
        val client = store.data.subscriberClients.firstOrNull { it.memberId == member.id }
        return JsonObject().apply {
            addProperty("id", member.id)
            addProperty("username", member.username)
            addProperty("firstname", client?.firstName?.ifEmpty { null } ?: member.firstName)
            addProperty("lastname", client?.lastName?.ifEmpty { null } ?: member.lastName)
            addProperty("address", client?.address.orEmpty())
            addProperty("city", client?.city.orEmpty())
            addProperty("state", client?.provinceCode.orEmpty())
            addProperty("zip", client?.postalCode.orEmpty())
            addProperty("gender", client?.gender.orEmpty())
            addProperty("country", client?.countryCode?.ifEmpty { null } ?: member.countryCode)
            addProperty("isMarketingOptIn", client?.marketingOptIn ?: false)
            addProperty("mobilePhone", client?.mobilePhone.orEmpty())
            addProperty("profileImageUrl", "")
            add("corporationNames", JsonArray())
            client?.birthDate?.takeIf { it.isNotEmpty() }?.let { addProperty("birthday", it) }
        }
    }
}
