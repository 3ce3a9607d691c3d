// Server stand-in (the vendor's business API): the member's appointment visits.
package stubserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler
import java.time.LocalDateTime

/**
 * Under `/rest/appointment/`, for the site named by the `SiteId` header (times are the location's local times,
 * `yyyy-MM-ddTHH:mm:ss`):
 * - `POST user/{userId}/visits` `{"sessionTypeId","staffId","locationId","startDateTime","endDateTime","notes"}`
 *   books the appointment (a request when the site takes appointment requests only); 409 `InvalidTime` when the
 *   time is not free, 402 `PaymentRequired` when the type needs payment;
 * - `GET user/{userId}/visits/{id}`: the appointment visit with its cancellability;
 * - `DELETE user/{userId}/visits/{id}`: cancels it and frees the staff member's time;
 * - `GET staff?count=`: the site's staff; `GET staff/{id}`: one staff member;
 * - `GET availability?locationId=&sessionTypeId=`: the staff giving the appointment type at the location;
 * - `GET bookable?locationId=&sessionTypeId=&staffIds=&startDate=&endDate=`: per staff member and day with a free
 *   time, the first free start and its end, and the end of the bookable time.
 */
class AppointmentHandler(private val store: ServerStore) : HttpHandler {

    private val appointments get() = store.appointmentStore

    override fun handle(exchange: HttpExchange) {
        val siteId = exchange.requestHeaders.getFirst("SiteId")?.toLongOrNull()
            ?: return exchange.respondError(400, "MissingSiteId", "The SiteId header is required")
        val segments = exchange.pathSegments()
        if (exchange.requestMethod == "GET" && segments.firstOrNull() in setOf("staff", "availability", "bookable")) {
            return answerStaff(exchange, siteId, segments)
        }
        if (segments.size < 3 || segments[0] != "user" || segments[2] != "visits") return exchange.respondNotFound()
        val member = store.data.members.find { it.id == segments[1] }
            ?: return exchange.respondError(404, "UserNotFound", "No user ${segments[1]}")
        val visitId = segments.getOrNull(3)?.toLongOrNull()
        when {
            exchange.requestMethod == "POST" && segments.size == 3 -> book(exchange, siteId, member)
            exchange.requestMethod == "GET" && visitId != null ->
                appointments.visit(member.id, visitId)?.takeIf { it.type.siteId == siteId }
                    ?.let { exchange.respondJson(200, toJson(it)) }
                    ?: exchange.respondError(404, "AppointmentNotFound", "No appointment $visitId")
            exchange.requestMethod == "DELETE" && visitId != null -> {
                val refusal = appointments.cancel(member.id, visitId)
                if (refusal != null) exchange.respondError(refusal.status, refusal.error, refusal.description)
                else exchange.respondJson(200, JsonObject())
            }
            else -> exchange.respondNotFound()
        }
    }

    private fun book(exchange: HttpExchange, siteId: Long, member: ServerData.Member) {
        val body = JsonParser.parseString(exchange.requestBody.bufferedReader().use { it.readText() }).asJsonObject
        val type = body.get("sessionTypeId")?.asString?.toLongOrNull()?.let { appointments.type(siteId, it) }
            ?: return exchange.respondError(404, "SessionTypeNotFound", "No such appointment type at site $siteId")
        val staffId = body.get("staffId")?.asString?.toLongOrNull()
            ?: return exchange.respondError(400, "StaffNotAvailable", "No staff member given")
        val start = runCatching { LocalDateTime.parse(body.get("startDateTime").asString) }.getOrNull()
            ?: return exchange.respondError(400, "InvalidTime", "startDateTime must be yyyy-MM-ddTHH:mm:ss")
        val requestsOnly = store.site(siteId)?.settings?.find { it.name == "AppointmentRequestsOnly" }?.value?.asBoolean == true
        val (visit, refusal) = appointments.book(member.id, type, staffId, start, body.get("notes")?.asString.orEmpty(), requestsOnly)
        if (refusal != null) return exchange.respondError(refusal.status, refusal.error, refusal.description)
        exchange.respondJson(200, toJson(visit!!))
    }

    private fun answerStaff(exchange: HttpExchange, siteId: Long, segments: List<String>) {
        val query = exchange.queryParameters()
        val siteStaff = store.data.staff.filter { it.siteId == siteId }
        when (segments[0]) {
            "staff" -> segments.getOrNull(1)?.toLongOrNull()?.let { id ->
                siteStaff.find { it.id == id }?.let { exchange.respondJson(200, staffJson(it)) }
                    ?: exchange.respondError(404, "StaffNotFound", "No staff member $id")
            } ?: exchange.respondJson(200, JsonArray().apply {
                siteStaff.take(query["count"]?.toIntOrNull() ?: siteStaff.size).forEach { add(staffJson(it)) }
            })
            "availability" -> {
                val type = query["sessionTypeId"]?.toLongOrNull()?.let { appointments.type(siteId, it) }
                    ?.takeIf { it.locationId.toString() == query["locationId"] }
                    ?: return exchange.respondError(404, "SessionTypeNotFound", "No such appointment type at this location")
                exchange.respondJson(200, JsonArray().apply { siteStaff.filter { it.id in type.staffIds }.forEach { add(staffJson(it)) } })
            }
            else -> {
                val type = query["sessionTypeId"]?.toLongOrNull()?.let { appointments.type(siteId, it) }
                    ?.takeIf { it.locationId.toString() == query["locationId"] }
                    ?: return exchange.respondError(404, "SessionTypeNotFound", "No such appointment type at this location")
                val from = query["startDate"]?.let { runCatching { java.time.LocalDate.parse(it) }.getOrNull() }
                val to = query["endDate"]?.let { runCatching { java.time.LocalDate.parse(it) }.getOrNull() }
                if (from == null || to == null) return exchange.respondError(400, "InvalidDateRange", "startDate and endDate must be dates")
                val staffIds = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.startsWith("staffIds=") }
                    .mapNotNull { it.removePrefix("staffIds=").toLongOrNull() }
                val format = java.time.format.DateTimeFormatter.ISO_LOCAL_DATE_TIME
                val items = JsonArray()
                for (staffId in type.staffIds.filter { staffIds.isEmpty() || it in staffIds }) {
                    appointments.freeSlots(type, from.atStartOfDay(), to.atTime(23, 59), staffId)
                        .groupBy { it.first.toLocalDate() }
                        .forEach { (day, slots) ->
                            val start = slots.first().first
                            items.add(JsonObject().apply {
                                addProperty("staffId", staffId)
                                addProperty("startDateTime", start.format(format))
                                addProperty("endDateTime", start.plusMinutes(type.durationMinutes.toLong()).format(format))
                                addProperty("bookableEndDateTime", day.atTime(java.time.LocalTime.parse(type.endTime)).format(format))
                            })
                        }
                }
                exchange.respondJson(200, items)
            }
        }
    }

    private fun staffJson(staff: StaffRecord) = JsonObject().apply {
        addProperty("id", staff.id)
        addProperty("name", "${staff.firstName} ${staff.lastName}".trim())
        addProperty("firstName", staff.firstName)
        addProperty("lastName", staff.lastName)
        addProperty("email", staff.email)
        addProperty("imageUrl", staff.imageUrl)
        addProperty("gender", staff.gender)
        addProperty("bio", staff.bio)
        addProperty("sortOrder", 0)
        addProperty("isAssistant", false)
        addProperty("offersClasses", store.data.classSeries.any { it.staffId == staff.id })
        addProperty("offersAppointments", store.data.appointmentTypes.any { staff.id in it.staffIds })
    }

    private fun toJson(visit: AppointmentStore.AppointmentVisit): JsonObject {
        val location = appointments.location(visit.type)
        val staff = store.data.staff.find { it.id == visit.staffId }
        val open = !visit.cancelled && visit.start.isAfter(appointments.now(visit.type))
        return JsonObject().apply {
            addProperty("SiteID", visit.type.siteId)
            addProperty("SiteLocationID", visit.type.locationId)
            addProperty("LocationName", location?.name)
            addProperty("StartDateTime", visit.start.withNano(0).format(java.time.format.DateTimeFormatter.ISO_LOCAL_DATE_TIME))
            addProperty("EndDateTime", visit.end.withNano(0).format(java.time.format.DateTimeFormatter.ISO_LOCAL_DATE_TIME))
            addProperty("AppointmentTypeID", visit.type.id)
            addProperty("Name", visit.type.name)
            addProperty("ProgramType", visit.type.programName)
            addProperty("AppointmentTypeDescription", visit.type.description)
            add("Staff", JsonObject().apply {
                addProperty("id", visit.staffId)
                addProperty("firstName", staff?.firstName)
                addProperty("lastName", staff?.lastName)
                addProperty("imageUrl", staff?.imageUrl)
                addProperty("bio", staff?.bio)
            })
            addProperty("VisitDataId", visit.id)
            addProperty("SiteVisitID", visit.id)
            // Status 9: requested, waiting for the studio to confirm
            add("Statuses", JsonArray().apply { if (visit.requested) add(JsonObject().apply { addProperty("statusCodeId", 9) }) })
            addProperty("isLateCancellable", open && appointments.isLate(visit))
            addProperty("isEarlyCancellable", open && !appointments.isLate(visit))
            addProperty("isCancelled", visit.cancelled)
        }
    }
}
