// Server stand-in (the vendor's business API): the member's home modules, computed from the class store.
package stubserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler
import java.time.Instant
import java.time.format.DateTimeFormatter

/**
 * Under `/rest/home/`: `GET gyms/{gymId}/users/{userId}/modules` answers the home modules of member `userId` at
 * gym `gymId`'s site, as a list of `{"type", ...}`: `NextClassVisit` (the member's next class not yet over, booked,
 * checked in or waitlisted, with its cancellability), `UpcomingClasses` (the classes after it the member holds), or
 * `NoUpcomingVisit` when there is none, or `NextAppointmentVisit` when the member's next appointment there comes first; then `LastClassVisit`, the class the member last attended (booked, now over), and `NewVideos` (the studio's newest videos, when it has any). A visitor without an account (unknown `userId`) gets `NoUpcomingVisit`.
 */
class HomeHandler(private val store: ServerStore) : HttpHandler {

    private val classes get() = store.classStore

    override fun handle(exchange: HttpExchange) {
        val segments = exchange.pathSegments()
        if (exchange.requestMethod != "GET" || segments.size != 5 || segments[0] != "gyms" || segments[2] != "users" || segments[4] != "modules") {
            return exchange.respondNotFound()
        }
        val location = store.data.locations.find { it.gymId == segments[1].toIntOrNull() } ?: return exchange.respondNotFound()
        val memberId = store.data.members.find { it.id == segments[3] }?.id
        exchange.respondJson(200, modules(location, memberId))
    }

    private fun modules(location: ServerData.Location, memberId: String?): JsonArray {
        val now = Instant.ofEpochMilli(store.clock())
        val today = now.atZone(java.time.ZoneId.of(location.timeZone)).toLocalDate()
        val siteClasses = if (memberId == null) emptyList() else
            classes.schedule(location.siteId, null, emptySet(), today.minusDays(ClassStore.DAYS_AHEAD.toLong()), today.plusDays(ClassStore.DAYS_AHEAD.toLong()))
        val held = siteClasses
            .filter { it.end.toInstant().isAfter(now) }
            .filter { classes.visitOf(memberId, it) != null || classes.waitlistEntryOf(memberId, it) != null }
            .sortedBy { it.start }
        val last = siteClasses
            .filter { !it.end.toInstant().isAfter(now) && classes.visitOf(memberId, it) != null }
            .maxByOrNull { it.start }
        val appointment = if (memberId == null) null else store.appointmentStore.visitsOf(memberId)
            .filter { it.type.siteId == location.siteId && startOf(it.end, it).isAfter(now) }
            .minByOrNull { it.start }
        return JsonArray().apply {
            val next = held.firstOrNull()
            val appointmentFirst = appointment != null && (next == null || startOf(appointment.start, appointment).isBefore(next.start.toInstant()))
            if (appointmentFirst && memberId != null) {
                add(nextAppointment(appointment!!, memberId))
                if (held.isNotEmpty()) add(upcoming(held, memberId))
            } else if (next == null || memberId == null) {
                add(JsonObject().apply { addProperty("type", "NoUpcomingVisit") })
            } else {
                add(nextVisit(next, memberId))
                if (held.size > 1) add(upcoming(held.drop(1), memberId))
            }
            if (last != null && memberId != null) add(lastVisit(last, memberId))
            newVideosModule(store)?.let(::add)
        }
    }

    private fun upcoming(held: List<ClassStore.ClassInstance>, memberId: String) = JsonObject().apply {
        addProperty("type", "UpcomingClasses")
        addProperty("hasMoreClasses", false)
        add("classes", JsonArray().apply { held.forEach { add(classInstance(it, memberId)) } })
    }

    private fun zoneOf(visit: AppointmentStore.AppointmentVisit) =
        java.time.ZoneId.of(store.appointmentStore.location(visit.type)?.timeZone ?: "UTC")

    private fun startOf(time: java.time.LocalDateTime, visit: AppointmentStore.AppointmentVisit): Instant = time.atZone(zoneOf(visit)).toInstant()

    /** The member's next appointment: booked (requested: not yet confirmed), cancellable until it starts (late within the late-cancel hours). */
    private fun nextAppointment(visit: AppointmentStore.AppointmentVisit, memberId: String): JsonObject = JsonObject().apply {
        val appointments = store.appointmentStore
        addProperty("type", "NextAppointmentVisit")
        addProperty("visitId", visit.id)
        addProperty("enrollmentStatus", "Booked")
        addProperty("cancellabilityStatus", when {
            !visit.start.isAfter(appointments.now(visit.type)) -> "NotCancellable"
            appointments.isLate(visit) -> "LateCancellable"
            else -> "EarlyCancellable"
        })
        val location = appointments.location(visit.type)
        add("scheduleInstance", JsonObject().apply {
            addProperty("appointmentInstanceId", visit.id)
            addProperty("name", visit.type.name)
            addProperty("date", visit.start.toLocalDate().format(DateTimeFormatter.ISO_LOCAL_DATE))
            addProperty("startTime", visit.start.toLocalTime().format(DateTimeFormatter.ISO_LOCAL_TIME))
            addProperty("durationInMinutes", java.time.Duration.between(visit.start, visit.end).toMinutes())
            add("location", JsonObject().apply {
                addProperty("siteId", visit.type.siteId)
                addProperty("locationId", visit.type.locationId)
                addProperty("siteName", store.data.sites.find { it.id == visit.type.siteId }?.name.orEmpty())
                addProperty("locationName", location?.name.orEmpty())
                addProperty("timeZoneId", location?.timeZone)
            })
            store.data.staff.find { it.id == visit.staffId && it.siteId == visit.type.siteId }?.let { staff ->
                add("staff", JsonObject().apply {
                    addProperty("id", staff.id)
                    addProperty("firstName", staff.firstName)
                    addProperty("lastName", staff.lastName)
                    addProperty("imageUrl", staff.imageUrl)
                })
            }
        })
    }

    private fun lastVisit(instance: ClassStore.ClassInstance, memberId: String): JsonObject = JsonObject().apply {
        addProperty("type", "LastClassVisit")
        addProperty("visitId", classes.visitOf(memberId, instance)!!.id)
        add("scheduleInstance", classInstance(instance, memberId))
    }

    private fun nextVisit(instance: ClassStore.ClassInstance, memberId: String): JsonObject = JsonObject().apply {
        addProperty("type", "NextClassVisit")
        val visit = classes.visitOf(memberId, instance)
        if (visit != null) {
            addProperty("visitId", visit.id)
            addProperty("enrollmentStatus", if (visit.signedIn) "SignedIn" else "Booked")
            addProperty("cancellabilityStatus", when (classes.cancellability(memberId, visit.id)) {
                "EarlyCancellable" -> "EarlyCancellable"
                "LateCancellable" -> "LateCancellable"
                else -> "NotCancellable"
            })
        } else {
            val entry = classes.waitlistEntryOf(memberId, instance)!!
            addProperty("visitId", entry.id)
            addProperty("enrollmentStatus", "Waitlisted")
            addProperty("cancellabilityStatus", "EarlyCancellable")
        }
        add("scheduleInstance", classInstance(instance, memberId))
    }

    private fun classInstance(instance: ClassStore.ClassInstance, memberId: String): JsonObject = JsonObject().apply {
        val series = instance.series
        addProperty("classInstanceId", instance.id)
        addProperty("name", series.name)
        addProperty("date", instance.start.toLocalDate().format(DateTimeFormatter.ISO_LOCAL_DATE))
        addProperty("startTime", instance.start.toLocalTime().format(DateTimeFormatter.ISO_LOCAL_TIME))
        addProperty("durationInMinutes", series.durationMinutes)
        addProperty("programType", "Class")
        add("location", JsonObject().apply {
            addProperty("siteId", instance.location.siteId)
            addProperty("locationId", instance.location.locationId)
            addProperty("siteName", store.data.sites.find { it.id == instance.location.siteId }?.name.orEmpty())
            addProperty("locationName", instance.location.name)
            addProperty("timeZoneId", instance.location.timeZone)
        })
        store.data.staff.find { it.id == series.staffId && it.siteId == instance.location.siteId }?.let { staff ->
            add("staff", JsonObject().apply {
                addProperty("id", staff.id)
                addProperty("firstName", staff.firstName)
                addProperty("lastName", staff.lastName)
                addProperty("imageUrl", staff.imageUrl)
            })
        }
        // A live-streamed class ("Livestream:<provider>") carries its stream link for the member who holds a place.
        if (series.contentFormats.any { it.startsWith("Livestream") } && classes.visitOf(memberId, instance) != null) {
            addProperty("livestreamLink", "https://live.gethotyoga.example/classes/${instance.id}")
        }
        classes.waitlistEntryOf(memberId, instance)?.let { entry ->
            add("waitlisting", JsonObject().apply {
                addProperty("id", entry.id)
                addProperty("position", classes.waitlistPosition(entry))
            })
        }
    }
}
