// Server stand-in (the vendor's business API and identity server): members' client profiles at a site, the site's
// profile configuration, countries and provinces, liability waiver signatures, verification links and family members.
package stubserver

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler
import java.time.LocalDate
import java.util.UUID

/** A member's client profile at a site (seeded under "subscriberClients"). */
class SubscriberClientRecord {
    var memberId: String = ""
    var siteId: Long = 0
    var firstName: String = ""
    var middleName: String = ""
    var lastName: String = ""
    var email: String = ""
    var address: String = ""
    var city: String = ""
    var provinceCode: String = ""
    var postalCode: String = ""
    var countryCode: String = ""
    var mobilePhone: String = ""
    var homePhone: String = ""
    var workPhone: String = ""
    var birthDate: String = ""
    var gender: String = ""
    var referredBy: String = ""
    var emergencyContactName: String = ""
    var emergencyContactEmail: String = ""
    var emergencyContactPhone: String = ""
    var emergencyContactRelationship: String = ""
    var marketingOptIn: Boolean = false
    var liabilityWaiverAgreed: Boolean = false
    var signatureBytes: Int = 0
}

/** A site's profile form: the fields a client must fill, its liability waiver and referral types ("profileConfigurations"). */
class ProfileConfigurationRecord {
    var siteId: Long = 0
    var requiredFields: MutableList<String> = mutableListOf()
    var liabilityWaiver: String = ""
    var referralTypes: MutableList<String> = mutableListOf()
    var genders: MutableList<String> = mutableListOf()
}

class CountryRecord {
    var id: Int = 0
    var name: String = ""
    var code: String = ""
    var phoneCode: String = ""
    var provinces: MutableList<ProvinceRecord> = mutableListOf()
}

class ProvinceRecord {
    var id: Int = 0
    var name: String = ""
    var code: String = ""
}

/** A family member of [memberId] the member may act for ("relatedUsers"); an identity account of its own. */
class RelatedUserRecord {
    var memberId: String = ""
    var id: String = ""
    var firstName: String = ""
    var lastName: String = ""
    var email: String = ""
    var role: String = "Dependent"
}

/**
 * Under `/rest/profile/`:
 * - `GET sites/{siteId}/configuration`: required fields, liability waiver text, referral types and genders;
 * - `GET|PUT sites/{siteId}/clients/{userId}`: the client profile of a member (404 when none); a PUT checks the
 *   fields (names, the site's required fields, e-mail and date formats, known country and province) and answers 400
 *   with `{"errors": [{"field", "code"}]}`, else stores it (creating the client when the site lets new clients in);
 * - `POST sites/{siteId}/clients/{userId}/waiver`: the signature image (JPEG body, not empty) agrees to the liability waiver;
 * - `POST sites/{siteId}/clients/{userId}/verification`: sends a new verification link to the member;
 * - `GET countries`, `GET countries/{id}/provinces`;
 * - `GET users/{userId}/related`: the member's family members.
 * Like the class API, the business API takes the member from the path (a member's bearer token, when sent, must
 * be theirs or a family member's); the family member list needs the member's token.
 */
class ProfileEditHandler(private val store: ServerStore) : HttpHandler {

    init {
        synchronized(store) {
            // Family members are identity accounts of their own (they cannot sign in by password)
            store.data.relatedUsers.forEach { related ->
                if (store.data.members.none { it.id == related.id }) {
                    store.data.members.add(ServerData.Member().apply {
                        id = related.id
                        username = related.email.ifEmpty { "${related.id}@family.example" }
                        password = UUID.randomUUID().toString()
                        status = "dependent"
                        firstName = related.firstName
                        lastName = related.lastName
                    })
                }
            }
        }
    }

    override fun handle(exchange: HttpExchange) {
        val bearer = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        val memberId = store.accessToken(bearer?.let(IssuedToken::storedValue))?.memberId
        val segments = exchange.pathSegments()
        val method = exchange.requestMethod
        synchronized(store) {
            when {
                method == "GET" && segments == listOf("countries") ->
                    exchange.respondJson(200, JsonArray().apply { store.data.countries.forEach { add(countryJson(it)) } })
                method == "GET" && segments.size == 3 && segments[0] == "countries" && segments[2] == "provinces" -> {
                    val country = store.data.countries.find { it.id.toString() == segments[1] } ?: return exchange.respondNotFound()
                    exchange.respondJson(200, JsonArray().apply {
                        country.provinces.forEach { province ->
                            add(JsonObject().apply {
                                addProperty("id", province.id)
                                addProperty("name", province.name)
                                addProperty("code", province.code)
                                addProperty("countryCode", country.code)
                                addProperty("countryId", country.id)
                            })
                        }
                    })
                }
                method == "GET" && segments.size == 3 && segments[0] == "users" && segments[2] == "related" -> {
                    memberId ?: return exchange.respondError(401, "unauthorized", "A member's token is needed")
                    if (segments[1] != memberId) return exchange.respondError(403, "forbidden", "Not this member")
                    exchange.respondJson(200, JsonArray().apply {
                        store.data.relatedUsers.filter { it.memberId == memberId }.forEach { add(Gson().toJsonTree(it)) }
                    })
                }
                segments.size >= 3 && segments[0] == "sites" -> {
                    val siteId = segments[1].toLongOrNull() ?: return exchange.respondNotFound()
                    val site = store.site(siteId) ?: return exchange.respondNotFound()
                    if (method == "GET" && segments.size == 3 && segments[2] == "configuration") {
                        return exchange.respondJson(200, Gson().toJsonTree(configuration(siteId)))
                    }
                    if (segments.size < 4 || segments[2] != "clients") return exchange.respondNotFound()
                    val userId = segments[3]
                    if (store.data.members.none { it.id == userId }) return exchange.respondError(404, "UserNotFound", "No user $userId")
                    if (memberId != null && userId != memberId && store.data.relatedUsers.none { it.memberId == memberId && it.id == userId }) {
                        return exchange.respondError(403, "forbidden", "The member cannot act for $userId")
                    }
                    val client = store.data.subscriberClients.find { it.memberId == userId && it.siteId == siteId }
                    when {
                        segments.size == 4 && method == "GET" ->
                            client?.let { exchange.respondJson(200, Gson().toJsonTree(it)) }
                                ?: exchange.respondError(404, "ClientNotFound", "No client $userId at site $siteId")
                        segments.size == 4 && method == "PUT" -> save(exchange, site, userId, client)
                        segments.size == 5 && segments[4] == "waiver" && method == "POST" -> {
                            client ?: return exchange.respondError(404, "ClientNotFound", "No client $userId at site $siteId")
                            val bytes = exchange.requestBody.use { it.readBytes() }
                            if (bytes.isEmpty()) return exchange.respondError(400, "InvalidSignature", "No signature image")
                            client.liabilityWaiverAgreed = true
                            client.signatureBytes = bytes.size
                            exchange.respondJson(200, Gson().toJsonTree(client))
                        }
                        segments.size == 5 && segments[4] == "verification" && method == "POST" -> {
                            val member = store.data.members.find { it.id == userId } ?: return exchange.respondNotFound()
                            member.verificationEmailsSent++
                            exchange.respondJson(200, JsonObject().apply { addProperty("sent", member.verificationEmailsSent) })
                        }
                        else -> exchange.respondNotFound()
                    }
                }
                else -> exchange.respondNotFound()
            }
        }
    }

    private fun configuration(siteId: Long): ProfileConfigurationRecord =
        store.data.profileConfigurations.find { it.siteId == siteId } ?: ProfileConfigurationRecord().apply { this.siteId = siteId }

    private fun save(exchange: HttpExchange, site: ServerData.Site, userId: String, existing: SubscriberClientRecord?) {
        val sent = exchange.requestBody.bufferedReader().use { Gson().fromJson(it, SubscriberClientRecord::class.java) }
            ?: return exchange.respondError(400, "InvalidBody", "No profile")
        if (existing == null) {
            val allowed = site.settings.find { it.name == "AllowNewClientsToCreateAccounts" }?.value?.asBoolean ?: true
            if (!allowed) return exchange.respondError(403, "ClientCreationNotAllowed", "Ask the studio to create the client")
        }
        val errors = validate(sent, configuration(site.id))
        if (errors.isNotEmpty()) {
            return exchange.respondJson(400, JsonObject().apply {
                add("errors", JsonArray().apply {
                    errors.forEach { (field, code) -> add(JsonObject().apply { addProperty("field", field); addProperty("code", code) }) }
                })
            })
        }
        val record = existing ?: SubscriberClientRecord().also { store.data.subscriberClients.add(it) }
        val waiver = record.liabilityWaiverAgreed || sent.liabilityWaiverAgreed
        val signature = record.signatureBytes
        Gson().fromJson(Gson().toJson(sent), SubscriberClientRecord::class.java).let { copy ->
            SubscriberClientRecord::class.java.declaredFields.filterNot { java.lang.reflect.Modifier.isStatic(it.modifiers) }.forEach { field ->
                field.isAccessible = true
                field.set(record, field.get(copy))
            }
        }
        record.memberId = userId
        record.siteId = site.id
        record.liabilityWaiverAgreed = waiver
        record.signatureBytes = signature
        exchange.respondJson(200, Gson().toJsonTree(record))
    }

    /** The (field, code) pairs the profile fails: "Required", "InvalidFormat", "InFuture", "UnknownCountry", "UnknownProvince". */
    private fun validate(client: SubscriberClientRecord, configuration: ProfileConfigurationRecord): List<Pair<String, String>> {
        val errors = mutableListOf<Pair<String, String>>()
        val values = mapOf(
            "firstName" to client.firstName, "middleName" to client.middleName, "lastName" to client.lastName,
            "address" to client.address, "city" to client.city, "state" to client.provinceCode,
            "postalCode" to client.postalCode, "mobilePhone" to client.mobilePhone, "homePhone" to client.homePhone,
            "workPhone" to client.workPhone, "birthDate" to client.birthDate, "gender" to client.gender,
            "referredBy" to client.referredBy, "emergencyContact" to client.emergencyContactName,
        )
        (listOf("firstName", "lastName") + configuration.requiredFields).distinct().forEach { field ->
            if (values[field].isNullOrBlank()) errors += field to "Required"
        }
        if (client.birthDate.isNotBlank()) {
            val date = runCatching { LocalDate.parse(client.birthDate) }.getOrNull()
            when {
                date == null -> errors += "birthDate" to "InvalidFormat"
                date.isAfter(LocalDate.now()) -> errors += "birthDate" to "InFuture"
            }
        }
        if (client.emergencyContactEmail.isNotBlank() && !EMAIL.matches(client.emergencyContactEmail)) {
            errors += "emergencyContactEmail" to "InvalidFormat"
        }
        val country = store.data.countries.find { it.code == client.countryCode }
        if (client.countryCode.isNotBlank() && country == null) errors += "country" to "UnknownCountry"
        if (country != null && client.provinceCode.isNotBlank() && country.provinces.isNotEmpty() &&
            country.provinces.none { it.code == client.provinceCode }
        ) {
            errors += "state" to "UnknownProvince"
        }
        if (client.referredBy.isNotBlank() && configuration.referralTypes.isNotEmpty() && client.referredBy !in configuration.referralTypes) {
            errors += "referredBy" to "Unknown"
        }
        return errors
    }

    private fun countryJson(country: CountryRecord) = JsonObject().apply {
        addProperty("id", country.id)
        addProperty("name", country.name)
        addProperty("code", country.code)
        addProperty("phoneCode", country.phoneCode)
    }

    private companion object {
        val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
    }
}
