// Server stand-in (the vendor's business API): the member's visit list, read from the class store.
package stubserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

/**
 * `GET /rest/membervisits/{userId}?startDate=&endDate=&count=&page=&sortDescending=&includeCanceled=`: one page of
 * the member's class visits whose class starts from `startDate` to `endDate` (ISO offset date-times), soonest first
 * unless `sortDescending`; cancelled visits only with `includeCanceled`. The member's waitlist entries are listed as
 * visits too (id of the entry, with their waitlist place).
 */
class MemberVisitsHandler(private val store: ServerStore) : HttpHandler {

    override fun handle(exchange: HttpExchange) {
        val segments = exchange.pathSegments()
        if (exchange.requestMethod != "GET" || segments.size != 1) return exchange.respondNotFound()
        val member = store.data.members.find { it.id == segments[0] }
            ?: return exchange.respondError(404, "UserNotFound", "No user ${segments[0]}")
        val query = exchange.queryParameters()
        val start = query["startDate"]?.let { OffsetDateTime.parse(it).toInstant() }
        val end = query["endDate"]?.let { OffsetDateTime.parse(it).toInstant() }
        val count = query["count"]?.toIntOrNull()?.coerceAtLeast(1) ?: 1000
        val page = (query["page"]?.toIntOrNull() ?: 1).coerceAtLeast(1)
        val descending = query["sortDescending"] == "true"
        val includeCanceled = query["includeCanceled"] == "true"

        val classes = store.classStore
        val waitlisted = classes.waitlistOf(member.id).map { ClassStore.Visit(it.id, it.memberId, it.classId) to it }.toMap()
        val visits = (classes.visitsOf(member.id, includeCanceled) + waitlisted.keys.map { it to false })
            .mapNotNull { (visit, cancelled) -> classes.classById(visit.classId)?.let { Triple(visit, cancelled, it) } }
            .filter { (_, _, instance) ->
                val at = instance.start.toInstant()
                (start == null || !at.isBefore(start)) && (end == null || !at.isAfter(end))
            }
            .sortedBy { it.third.start.toInstant() }
            .let { if (descending) it.reversed() else it }
            .drop((page - 1) * count).take(count)

        exchange.respondJson(200, JsonArray().apply {
            visits.forEach { (visit, cancelled, instance) -> add(visitJson(visit, cancelled, instance, classes, waitlisted[visit])) }
        })
    }

    private fun visitJson(
        visit: ClassStore.Visit,
        cancelled: Boolean,
        instance: ClassStore.ClassInstance,
        classes: ClassStore,
        waitlistEntry: ClassStore.WaitlistEntry?,
    ) =
        JsonObject().apply {
            val location = instance.location
            val staff = store.data.staff.find { it.id == instance.series.staffId }
            addProperty("siteVisitId", visit.id)
            addProperty("programType", "Class")
            addProperty("name", instance.series.name)
            addProperty("description", instance.series.description)
            addProperty("date", instance.start.toLocalDate().toString())
            addProperty("startTime", instance.start.toLocalTime().format(DateTimeFormatter.ISO_LOCAL_TIME))
            addProperty("endTime", instance.end.toLocalTime().format(DateTimeFormatter.ISO_LOCAL_TIME))
            addProperty("cancelled", cancelled)
            addProperty("maskStaff", false)
            add("location", JsonObject().apply {
                addProperty("siteId", location.siteId)
                addProperty("siteLocationId", location.locationId)
                addProperty("masterLocationId", location.masterLocationId)
                addProperty("siteName", store.data.sites.find { it.id == location.siteId }?.name.orEmpty())
                addProperty("locationName", location.name)
                addProperty("phoneNumber", location.phone)
                addProperty("timeZoneId", location.timeZone)
            })
            staff?.let {
                add("staff", JsonObject().apply {
                    addProperty("id", it.id)
                    addProperty("firstName", it.firstName)
                    addProperty("lastName", it.lastName)
                })
            }
            add("classVisitDetails", JsonObject().apply {
                addProperty("classId", instance.series.id)
                addProperty("classInstanceId", instance.id)
                addProperty("signedIn", visit.signedIn)
                addProperty(
                    "cancellabilityStatus",
                    when {
                        cancelled -> "NotCancellable"
                        waitlistEntry != null -> "EarlyCancellable"
                        else -> classes.cancellability(visit.memberId, visit.id)
                    }
                )
                waitlistEntry?.let { entry ->
                    add("waitlisting", JsonObject().apply {
                        addProperty("id", entry.id)
                        addProperty("position", classes.waitlistPosition(entry))
                    })
                }
                // A live-streamed class ("Livestream:<provider>") is a "Livestream" visit with its stream link.
                val livestream = instance.series.contentFormats.any { it.startsWith("Livestream") }
                addProperty("contentFormat", if (livestream) "Livestream" else instance.series.contentFormats.firstOrNull() ?: "InPerson")
                if (livestream && !cancelled && waitlistEntry == null) {
                    addProperty("livestreamMeetingLink", instance.series.livestreamLink.ifEmpty { "https://live.gethotyoga.example/classes/${instance.id}" })
                }
            })
        }
}
