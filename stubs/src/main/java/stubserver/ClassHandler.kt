// Server stand-in (the vendor's business API): the class schedule, class visits (bookings) and waitlists.
package stubserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler
import java.net.URLDecoder
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

/**
 * Under `/rest/`, for the site named by the `SiteId` header (the schedule, booking and joining a waitlist need it):
 * - `GET class?id=&userId=`: the class as `[ClassTypeResponse]`; `GET class?locationId=&userId=&programIds=&
 *   startRange=&endRange=&count=`: the schedule between the two dates (ISO dates, or date-times whose date
 *   counts), every location when `locationId` is empty; each class with the member's status, visit and waitlist place.
 * - `POST user/{userId}/visits` `{"classId"}`: books the class (one that needs payment takes a session of a pass that pays
 *   for it, else 402 `PaymentRequired`); `DELETE user/{userId}/visits/{visitId}` cancels;
 *   `GET user/{userId}/visits/{visitId}/cancellability` says whether (and how late) it can be cancelled;
 *   `GET user/{userId}/visits/count?ownerId=&startDate=&endDate=` counts the member's visits in that time.
 * - `POST user/{userId}/waitlist` `{"classId"}`: joins a full class's waitlist; `DELETE user/{userId}/waitlist/{id}` leaves it.
 * Refusals answer `{"error", "error_description"}` (e.g. 409 `ClassFull`, `AlreadyBooked`).
 */
class ClassHandler(private val store: ServerStore) : HttpHandler {

    private val classes get() = store.classStore

    override fun handle(exchange: HttpExchange) {
        val siteId = exchange.requestHeaders.getFirst("SiteId")?.toLongOrNull()
        val segments = exchange.pathSegments()
        when {
            exchange.requestMethod == "GET" && segments == listOf("class") -> siteId?.let { getClasses(exchange, it) } ?: missingSite(exchange)
            segments.size >= 3 && segments[0] == "user" -> {
                val member = store.data.members.find { it.id == segments[1] }
                    ?: return exchange.respondError(404, "UserNotFound", "No user ${segments[1]}")
                if (exchange.queryParameters()["checkVerified"] == "true" && member.status == "unverified") {
                    return exchange.respondError(403, "UserNotVerified", "The user's e-mail address is not verified")
                }
                val target = segments.getOrNull(3)?.toLongOrNull()
                when {
                    exchange.requestMethod == "POST" && segments.size == 3 && segments[2] == "visits" ->
                        siteId?.let { book(exchange, it, member) } ?: missingSite(exchange)
                    exchange.requestMethod == "DELETE" && segments.size == 4 && segments[2] == "visits" && target != null ->
                        answerCancel(exchange, classes.cancelVisit(member.id, target))
                    exchange.requestMethod == "GET" && segments.size == 5 && segments[2] == "visits" && segments[4] == "cancellability" && target != null ->
                        answerCancellability(exchange, member, target)
                    exchange.requestMethod == "GET" && segments.size == 4 && segments[2] == "visits" && segments[3] == "count" ->
                        answerVisitCount(exchange, member)
                    exchange.requestMethod == "POST" && segments.size == 3 && segments[2] == "waitlist" ->
                        siteId?.let { joinWaitlist(exchange, it, member) } ?: missingSite(exchange)
                    exchange.requestMethod == "DELETE" && segments[2] == "waitlist" && target != null ->
                        answerRemoval(exchange, classes.leaveWaitlist(member.id, target), "WaitlistEntryNotFound")
                    else -> exchange.respondNotFound()
                }
            }
            else -> exchange.respondNotFound()
        }
    }

    private fun missingSite(exchange: HttpExchange) = exchange.respondError(400, "MissingSiteId", "The SiteId header is required")

    private fun getClasses(exchange: HttpExchange, siteId: Long) {
        val query = exchange.queryParameters()
        val memberId = query["userId"]?.takeIf { it.isNotEmpty() }
        query["id"]?.let { id ->
            val instance = id.toLongOrNull()?.let(classes::classById)?.takeIf { it.location.siteId == siteId }
                ?: return exchange.respondError(404, "ClassNotFound", "No class $id at site $siteId")
            return exchange.respondJson(200, JsonArray().apply { add(toJson(instance, memberId)) })
        }
        val start = query["startRange"]?.let(::parseDate)
        val end = query["endRange"]?.let(::parseDate)
        if (start == null || end == null) {
            return exchange.respondError(400, "InvalidDateRange", "startRange and endRange must be dates (yyyy-MM-dd)")
        }
        val programIds = repeatedParameter(exchange, "programIds").mapNotNull { it.toLongOrNull() }.toSet()
        val schedule = classes.schedule(siteId, query["locationId"]?.toIntOrNull(), programIds, start, end)
        val count = query["count"]?.toIntOrNull() ?: schedule.size
        exchange.respondJson(200, JsonArray().apply { schedule.take(count).forEach { add(toJson(it, memberId)) } })
    }

    private fun book(exchange: HttpExchange, siteId: Long, member: ServerData.Member) {
        val instance = requestedClass(exchange, siteId) ?: return
        val (visit, refusal) = classes.book(member.id, instance)
        if (refusal != null) return exchange.respondError(refusal.status, refusal.error, refusal.description)
        exchange.respondJson(200, JsonObject().apply {
            addProperty("visitId", visit!!.id)
            addProperty("classId", instance.id)
        })
    }

    private fun joinWaitlist(exchange: HttpExchange, siteId: Long, member: ServerData.Member) {
        val instance = requestedClass(exchange, siteId) ?: return
        val (entry, refusal) = classes.joinWaitlist(member.id, instance)
        if (refusal != null) return exchange.respondError(refusal.status, refusal.error, refusal.description)
        exchange.respondJson(200, JsonObject().apply {
            addProperty("waitlistEntryId", entry!!.id)
            addProperty("position", classes.waitlistPosition(entry))
        })
    }

    /** The class named by the request body's `classId` at the site; null after answering 400/404. */
    private fun requestedClass(exchange: HttpExchange, siteId: Long): ClassStore.ClassInstance? {
        val body = runCatching {
            JsonParser.parseString(exchange.requestBody.bufferedReader().use { it.readText() }).asJsonObject
        }.getOrNull()
        val classId = body?.get("classId")?.takeIf { it.isJsonPrimitive }?.asLong
        if (classId == null) {
            exchange.respondError(400, "InvalidRequest", "The body must name a classId")
            return null
        }
        val instance = classes.classById(classId)?.takeIf { it.location.siteId == siteId }
        if (instance == null) exchange.respondError(404, "ClassNotFound", "No class $classId at site $siteId")
        return instance
    }

    private fun answerCancel(exchange: HttpExchange, refusal: ClassStore.Refusal?) {
        if (refusal != null) return exchange.respondError(refusal.status, refusal.error, refusal.description)
        exchange.sendResponseHeaders(204, -1)
    }

    private fun answerCancellability(exchange: HttpExchange, member: ServerData.Member, visitId: Long) {
        val cancellability = classes.cancellability(member.id, visitId)
            ?: return exchange.respondError(404, "VisitNotFound", "The client has no visit $visitId")
        exchange.respondJson(200, JsonObject().apply { addProperty("isCancellable", cancellability) })
    }

    private fun answerVisitCount(exchange: HttpExchange, member: ServerData.Member) {
        val query = exchange.queryParameters()
        val ownerId = query["ownerId"]?.toIntOrNull()
        val start = query["startDate"]?.let { runCatching { OffsetDateTime.parse(it).toInstant() }.getOrNull() }
        val end = query["endDate"]?.let { runCatching { OffsetDateTime.parse(it).toInstant() }.getOrNull() }
        if (ownerId == null || start == null || end == null) {
            return exchange.respondError(400, "InvalidRequest", "ownerId, startDate and endDate (ISO date-times) are required")
        }
        exchange.respondJson(200, JsonPrimitive(classes.visitCount(member.id, ownerId, start, end)))
    }

    private fun answerRemoval(exchange: HttpExchange, removed: Boolean, error: String) {
        if (!removed) return exchange.respondError(404, error, "Nothing to remove")
        exchange.sendResponseHeaders(204, -1)
    }

    private fun toJson(instance: ClassStore.ClassInstance, memberId: String?): JsonObject {
        val series = instance.series
        val location = instance.location
        val statusId = classes.statusId(memberId, instance)
        val visit = classes.visitOf(memberId, instance)
        val waitlistEntry = classes.waitlistEntryOf(memberId, instance)
        val staff = store.data.staff.find { it.id == series.staffId }
        return JsonObject().apply {
            addProperty("id", instance.id)
            addProperty("programId", series.programId)
            addProperty("classTypeId", series.classTypeId)
            addProperty("classDescriptionId", series.classDescriptionId)
            addProperty("name", series.name)
            addProperty("description", series.description)
            addProperty("prerequisiteNotes", series.prerequisiteNotes)
            addProperty("capacity", series.capacity)
            addProperty("numberRegistered", classes.registered(instance))
            add("location", JsonObject().apply {
                addProperty("id", location.masterLocationId)
                addProperty("siteId", location.siteId)
                addProperty("siteLocationId", location.locationId)
                addProperty("studioName", store.site(location.siteId)?.name)
                addProperty("name", location.name)
                addProperty("timezoneId", location.timeZone)
                addProperty("phone", location.phone)
                addProperty("address", location.address)
                addProperty("city", location.city)
                addProperty("stateProvCode", location.state)
                addProperty("postalCode", location.postalCode)
                addProperty("country", location.country)
            })
            addProperty("dateString", instance.start.toLocalDate().toString())
            addProperty("startTimeString", instance.start.format(TIME))
            addProperty("endTimeString", instance.end.format(TIME))
            add("status", JsonObject().apply {
                addProperty("id", statusId)
                addProperty("name", STATUS_NAMES[statusId])
            })
            staff?.let {
                add("staff", JsonObject().apply {
                    addProperty("id", it.id)
                    addProperty("firstName", it.firstName)
                    addProperty("lastName", it.lastName)
                    addProperty("email", it.email)
                    addProperty("gender", it.gender)
                    addProperty("bio", it.bio)
                    addProperty("imageUrl", it.imageUrl)
                    addProperty("masked", false)
                })
            }
            addProperty("substitute", false)
            series.room?.let { add("room", JsonObject().apply { addProperty("name", it) }) }
            add("contentFormats", JsonArray().apply { series.contentFormats.forEach { add(it) } })
            visit?.let {
                add("visits", JsonArray().apply {
                    add(JsonObject().apply {
                        addProperty("siteVisitId", it.id)
                        series.livestreamLink.takeIf(String::isNotEmpty)?.let { link -> addProperty("livestreamLink", link) }
                    })
                })
            }
            waitlistEntry?.let {
                addProperty("waitlistID", it.id)
                addProperty("waitlistPosition", classes.waitlistPosition(it))
            }
        }
    }

    private fun parseDate(text: String): LocalDate? = runCatching { LocalDate.parse(text.take(10)) }.getOrNull()

    /** Every value of a query parameter given several times (`programIds=1&programIds=2`) or comma-separated. */
    private fun repeatedParameter(exchange: HttpExchange, name: String): List<String> =
        exchange.requestURI.rawQuery.orEmpty().split('&')
            .filter { it.substringBefore('=') == name }
            .flatMap { URLDecoder.decode(it.substringAfter('=', ""), Charsets.UTF_8).split(',') }
            .filter { it.isNotBlank() }

    private companion object {
        val TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm:ss")
        val STATUS_NAMES = mapOf(
            1 to "Bookable", 2 to "Booked", 3 to "BookedAtThisTime", 4 to "OutsideBookingWindow", 5 to "ClassFull",
            6 to "Waitlistable", 8 to "PaymentRequired", 13 to "Waitlisted", 16 to "SignedIn",
            17 to "WaitlistablePaymentRequired",
        )
    }
}
