// Server stand-in (the vendor's business API): the member's visit list, read from the class store.
package stubserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * `GET /rest/membervisits/{userId}?startDate=&endDate=&count=&page=&sortDescending=&includeCanceled=`: one page of
 * the member's class visits whose class starts from `startDate` to `endDate` (ISO offset date-times), soonest first
 * unless `sortDescending`; cancelled visits only with `includeCanceled`. The member's waitlist entries are listed as
 * visits too (id of the entry, with their waitlist place), and their appointments (id of the appointment visit).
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
        val classVisits = (classes.visitsOf(member.id, includeCanceled) + waitlisted.keys.map { it to false })
            .mapNotNull { (visit, cancelled) ->
                classes.classById(visit.classId)?.let { it.start.toInstant() to visitJson(visit, cancelled, it, classes, waitlisted[visit]) }
            }
        val appointments = store.appointmentStore
        val appointmentVisits = appointments.visitsOf(member.id, includeCanceled).map {
            it.start.atZone(ZoneId.of(appointments.location(it.type)?.timeZone ?: "UTC")).toInstant() to appointmentJson(it)
        }
        val visits = (classVisits + appointmentVisits)
            .filter { (at, _) -> (start == null || !at.isBefore(start)) && (end == null || !at.isAfter(end)) }
            .sortedBy { it.first }
            .let { if (descending) it.reversed() else it }
            .drop((page - 1) * count).take(count)

        exchange.respondJson(200, JsonArray().apply { visits.forEach { add(it.second) } })
    }

    /** An appointment visit: cancellable until it starts (late within the late-cancel hours). */
    private fun appointmentJson(visit: AppointmentStore.AppointmentVisit) = JsonObject().apply {
        val appointments = store.appointmentStore
        val location = appointments.location(visit.type)
        addProperty("siteVisitId", visit.id)
        addProperty("programType", "Appointment")
        addProperty("name", visit.type.name)
        addProperty("description", visit.type.description)
        addProperty("date", visit.start.toLocalDate().toString())
        addProperty("startTime", visit.start.toLocalTime().format(DateTimeFormatter.ISO_LOCAL_TIME))
        addProperty("endTime", visit.end.toLocalTime().format(DateTimeFormatter.ISO_LOCAL_TIME))
        addProperty("cancelled", visit.cancelled)
        addProperty("maskStaff", false)
        location?.let { add("location", locationJson(it)) }
        store.data.staff.find { it.id == visit.staffId && it.siteId == visit.type.siteId }?.let { add("staff", staffJson(it)) }
        add("appointmentDetails", JsonObject().apply {
            val started = !visit.start.isAfter(appointments.now(visit.type))
            addProperty("appointmentTypeId", visit.type.id)
            addProperty("visitDataId", visit.id)
            addProperty("isEarlyCancellable", !visit.cancelled && !started && !appointments.isLate(visit))
            addProperty("isLateCancellable", !visit.cancelled && !started && appointments.isLate(visit))
            addProperty("isNotCancellable", visit.cancelled || started)
            addProperty("notes", visit.notes)
        })
    }

    private fun locationJson(location: ServerData.Location) = JsonObject().apply {
        addProperty("siteId", location.siteId)
        addProperty("siteLocationId", location.locationId)
        addProperty("masterLocationId", location.masterLocationId)
        addProperty("siteName", store.data.sites.find { it.id == location.siteId }?.name.orEmpty())
        addProperty("locationName", location.name)
        addProperty("phoneNumber", location.phone)
        addProperty("timeZoneId", location.timeZone)
    }

    private fun staffJson(staff: StaffRecord) = JsonObject().apply {
        addProperty("id", staff.id)
        addProperty("firstName", staff.firstName)
        addProperty("lastName", staff.lastName)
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
            add("location", locationJson(location))
            staff?.let { add("staff", staffJson(it)) }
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
