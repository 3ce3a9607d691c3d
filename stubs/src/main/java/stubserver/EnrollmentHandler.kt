// Server stand-in (the vendor's Connect API): courses (enrollments), their sessions and the members enrolled.
package stubserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter

/**
 * For the site named by the `siteId` header:
 * - `GET /api/Enrollments/{classScheduleId}/Schedule`: `{"schedules": [...]}`, the course's weekly sessions from
 *   its start date (`scheduleId`, `startDate`, `endDate`, `hasSpecificTimes`);
 * - `POST /api/User/{userId}/Enrollments` `{"classScheduleId"}`: enrolls the member; `{"message"}` refusals:
 *   400 "This enrollment requires payment" for a paid course, 409 when full or already enrolled.
 */
class EnrollmentHandler(private val store: ServerStore) : HttpHandler {

    override fun handle(exchange: HttpExchange) {
        val siteId = exchange.requestHeaders.getFirst("siteId")?.toLongOrNull()
            ?: return refuse(exchange, 400, "The siteId header is required")
        val path = exchange.requestURI.path.removePrefix("/api/").split('/').filter { it.isNotEmpty() }
        when {
            exchange.requestMethod == "GET" && path.size == 3 && path[0] == "Enrollments" && path[2] == "Schedule" ->
                store.data.courses.find { it.classScheduleId.toString() == path[1] && it.siteId == siteId }
                    ?.let { exchange.respondJson(200, JsonObject().apply { add("schedules", sessions(it)) }) }
                    ?: refuse(exchange, 404, "No course ${path[1]}")
            exchange.requestMethod == "POST" && path.size == 3 && path[0] == "User" && path[2] == "Enrollments" -> enroll(exchange, siteId, path[1])
            path.size == 3 && path[0] == "User" && path[2] == "PurchaseHistory" -> WalletHandler(store).purchaseHistory(exchange, siteId, path[1])
            else -> exchange.respondNotFound()
        }
    }

    private fun sessions(course: CourseRecord) = JsonArray().apply {
        val format = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
        val first = LocalDate.ofInstant(java.time.Instant.ofEpochMilli(store.clock()), java.time.ZoneOffset.UTC).plusDays(course.startsInDays.toLong())
        repeat(course.sessions) { week ->
            val start = first.plusWeeks(week.toLong()).atTime(LocalTime.parse(course.startTime))
            add(JsonObject().apply {
                addProperty("scheduleId", "${course.classScheduleId}-${week + 1}")
                addProperty("startDate", start.format(format))
                addProperty("endDate", start.plusMinutes(course.durationMinutes.toLong()).format(format))
                addProperty("hasSpecificTimes", true)
            })
        }
    }

    private fun enroll(exchange: HttpExchange, siteId: Long, userId: String) {
        val body = com.google.gson.JsonParser.parseString(exchange.requestBody.bufferedReader().use { it.readText() }).asJsonObject
        val course = store.data.courses.find { it.classScheduleId.toString() == body.get("classScheduleId")?.asString && it.siteId == siteId }
            ?: return refuse(exchange, 404, "No such course")
        if (store.data.members.none { it.id == userId }) return refuse(exchange, 404, "No user $userId")
        when {
            userId in course.enrolled -> refuse(exchange, 409, "The client is already enrolled")
            course.requiresPayment -> refuse(exchange, 400, "This enrollment requires payment")
            course.enrolled.size + course.otherClients >= course.capacity -> refuse(exchange, 409, "The course is full")
            else -> {
                course.enrolled += userId
                exchange.respondJson(200, JsonObject())
            }
        }
    }

    private fun refuse(exchange: HttpExchange, status: Int, message: String) =
        exchange.respondJson(status, JsonObject().apply { addProperty("message", message) })
}

/** A course (enrollment): [sessions] weekly sessions from [startsInDays] days after today, at [startTime]. */
class CourseRecord {
    var classScheduleId: Long = 0
    var siteId: Long = 0
    var locationId: Int = 0
    var name: String = ""
    var description: String = ""
    var staffId: Long = 0
    var startsInDays: Int = 7
    var sessions: Int = 4
    var startTime: String = "18:00"
    var durationMinutes: Int = 90
    var capacity: Int = 12
    var otherClients: Int = 0
    var requiresPayment: Boolean = false
    val enrolled: MutableList<String> = mutableListOf()
}
