// Server stand-in (the vendor's business API): the Book-screen tabs of a site.
package stubserver

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler

/** `GET /rest/site/{siteId}/tabs`: the seeded `subscriberTabs` of the site (none listed: an empty list). */
class SubscriberTabsHandler(private val store: ServerStore) : HttpHandler {
    override fun handle(exchange: HttpExchange) {
        val segments = exchange.pathSegments()
        // {siteId}, tabs (under /rest/site/)
        val siteId = segments.getOrNull(0)?.toLongOrNull()
        if (exchange.requestMethod != "GET" || segments.size != 2 || segments[1] != "tabs" || siteId == null) {
            return exchange.respondNotFound()
        }
        val tabs = store.data.subscriberTabs.filter { it.siteId == siteId }
        exchange.respondJson(200, Gson().toJsonTree(tabs.map { it.toJson() }))
    }
}

/** A Book-screen tab of site [siteId]: classes ([isReservation]), appointments or courses of programs [groupIds]. */
class SubscriberTabRecord {
    var siteId: Long = 0
    var tabId: Long = 0
    var name: String? = null
    var sortOrder: Int = 0
    var isReservation: Boolean = false
    var isEnrollment: Boolean = false
    var isAppointment: Boolean = false
    var groupIds: List<Int> = emptyList()
    var tabData: String? = null

    fun toJson() = mapOf(
        "tabId" to tabId, "name" to name, "sortOrder" to sortOrder, "isReservation" to isReservation,
        "isEnrollment" to isEnrollment, "isAppointment" to isAppointment, "groupIds" to groupIds, "tabData" to tabData,
    )
}
