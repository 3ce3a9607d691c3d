// Server stand-in (the vendor's white-label app platform, WAP): owner check, gyms, gym info, promos.
package stubserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler

/**
 * Answers under `/wap/`:
 * `GET owners/{ownerId}/checkUser?internalVersion=&versionNumber=`, `GET owners/{ownerId}/gyms`,
 * `GET gyms/{gymId}`, `GET gyms/{gymId}/promoGroups/{groupId}/promos`.
 */
class WapHandler(private val store: ServerStore) : HttpHandler {

    override fun handle(exchange: HttpExchange) {
        val segments = exchange.pathSegments()
        if (exchange.requestMethod != "GET") return exchange.respondNotFound()
        when {
            segments.size == 3 && segments[0] == "owners" && segments[2] == "checkUser" ->
                checkUser(exchange, segments[1].toIntOrNull())
            segments.size == 3 && segments[0] == "owners" && segments[2] == "gyms" ->
                gyms(exchange, segments[1].toIntOrNull())
            segments.size == 2 && segments[0] == "gyms" -> gymInfo(exchange, segments[1].toIntOrNull())
            segments.size == 5 && segments[0] == "gyms" && segments[2] == "promoGroups" && segments[4] == "promos" ->
                promos(exchange, segments[1].toIntOrNull(), segments[3].toLongOrNull())
            else -> exchange.respondNotFound()
        }
    }

    private fun checkUser(exchange: HttpExchange, ownerId: Int?) {
        val owner = ownerId?.let(store::owner) ?: return exchange.respondNotFound()
        val internalVersion = exchange.queryParameters()["internalVersion"]?.toIntOrNull() ?: 0
        exchange.respondJson(200, JsonObject().apply {
            addProperty("enabled", owner.enabled)
            addProperty("versionState", store.versionState(owner, internalVersion))
            add("settings", owner.globalSettings.deepCopy())
        })
    }

    private fun gyms(exchange: HttpExchange, ownerId: Int?) {
        if (ownerId?.let(store::owner) == null) return exchange.respondNotFound()
        val gyms = JsonArray()
        store.locationsOfOwner(ownerId).forEach { location ->
            gyms.add(JsonObject().apply {
                add("gym", JsonObject().apply {
                    addProperty("id", location.locationId.toString())
                    addProperty("studio", location.name)
                    addProperty("name", location.name)
                    addProperty("country", location.country)
                    addProperty("state", location.state)
                    addProperty("city", location.city)
                    addProperty("address", location.address)
                    addProperty("studioId", location.siteId)
                    addProperty("locationId", location.gymId.toString())
                    addProperty("latitude", location.latitude)
                    addProperty("longitude", location.longitude)
                    addProperty("isFavorite", false)
                })
            })
        }
        exchange.respondJson(200, gyms)
    }

    private fun gymInfo(exchange: HttpExchange, gymId: Int?) {
        val location = gymId?.let(store::location) ?: return exchange.respondNotFound()
        val contact = JsonObject().apply {
            addProperty("title", location.name)
            addProperty("address", location.address)
            addProperty("address2", location.address2)
            addProperty("comments", location.city)
            addProperty("latitude", location.latitude)
            addProperty("longitude", location.longitude)
            addProperty("phone", location.phone)
            addProperty("email", location.email)
            addProperty("website", location.website)
            DAYS.forEach { day -> addProperty(day, location.hours[day].orEmpty()) }
            add("extraLinks", JsonArray().apply {
                location.socialLinks.forEach { link ->
                    add(JsonObject().apply {
                        addProperty("label", link.label)
                        addProperty("url", link.url)
                    })
                }
            })
            addProperty("siteId", location.siteId.toString())
            addProperty("locId", location.locationId.toString())
        }
        exchange.respondJson(200, JsonObject().apply {
            addProperty("id", location.gymId)
            addProperty("siteId", location.siteId)
            addProperty("locationId", location.locationId)
            addProperty("name", location.name)
            add("contacts", JsonObject().apply { add("contact", contact) })
            add("settings", location.settings.deepCopy())
            addProperty("fitmetrixButtonLabel", location.fitmetrixButtonLabel)
            addProperty("fitmetrixUrlTemplate", location.fitmetrixUrlTemplate)
            add("promoGroups", JsonArray().apply {
                location.promoGroups.sortedBy { it.sortOrder }.forEach { group ->
                    add(JsonObject().apply {
                        add("promoGroup", JsonObject().apply {
                            addProperty("id", group.id)
                            addProperty("name", group.name)
                            addProperty("isInternal", false)
                            addProperty("sortOrder", group.sortOrder)
                        })
                    })
                }
            })
        })
    }

    private fun promos(exchange: HttpExchange, gymId: Int?, groupId: Long?) {
        val location = gymId?.let(store::location) ?: return exchange.respondNotFound()
        val group = location.promoGroups.find { it.id == groupId } ?: return exchange.respondNotFound()
        exchange.respondJson(200, JsonObject().apply {
            add("promos", JsonArray().apply {
                group.promos.sortedBy { it.number }.forEach { promo ->
                    add(JsonObject().apply {
                        add("promo", JsonObject().apply {
                            addProperty("title", promo.title)
                            addProperty("fullUrl", promo.fullUrl)
                            addProperty("link", promo.link)
                            addProperty("number", promo.number)
                        })
                    })
                }
            })
        })
    }

    private companion object {
        val DAYS = listOf("monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday")
    }
}
