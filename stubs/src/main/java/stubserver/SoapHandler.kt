// Server stand-in (the vendor's SOAP API v0.5): the operations the app's SOAP requests call.
package stubserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler
import java.time.LocalDateTime
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element

/**
 * `POST /api/0_5/AppointmentService.asmx` (and `DataService.asmx`'s `FunctionDataXml`, `ClassService.asmx`'s `GetEnrollments`, below) with a SOAP envelope: `GetActiveSessionTimes` (SourceCredentials/SiteIDs,
 * SessionTypeIDs, StartTime, EndTime in the location's local time) answers the start times at which some staff
 * member giving the appointment type is free. Answers follow the v0.5 result shape (Status, ErrorCode, …).
 */
class SoapHandler(private val store: ServerStore) : HttpHandler {

    override fun handle(exchange: HttpExchange) {
        if (exchange.requestMethod != "POST") return exchange.respondNotFound()
        val document = exchange.requestBody.use {
            DocumentBuilderFactory.newInstance().apply { isNamespaceAware = true }.newDocumentBuilder().parse(it)
        }
        val body = document.documentElement.getElementsByTagNameNS("*", "Body").item(0) as Element
        val operation = (0 until body.childNodes.length).map { body.childNodes.item(it) }.filterIsInstance<Element>().first()
        when (operation.localName) {
            "GetActiveSessionTimes" -> activeSessionTimes(exchange, operation)
            "FunctionDataXml" -> functionData(exchange, operation)
            "GetEnrollments" -> enrollments(exchange, operation)
            else -> respond(exchange, operation.localName, failure("InvalidParameters", 201, "Unknown operation ${operation.localName}"))
        }
    }

    private fun activeSessionTimes(exchange: HttpExchange, request: Element) {
        val siteId = request.text("SiteIDs")?.toLongOrNull()
        val typeId = request.text("SessionTypeIDs")?.toLongOrNull()
        val start = request.text("StartTime")?.let { runCatching { LocalDateTime.parse(it) }.getOrNull() }
        val end = request.text("EndTime")?.let { runCatching { LocalDateTime.parse(it) }.getOrNull() }
        val type = if (siteId != null && typeId != null) store.appointmentStore.type(siteId, typeId) else null
        val result = when {
            type == null -> failure("InvalidParameters", 201, "No session type $typeId at site $siteId")
            start == null || end == null -> failure("InvalidParameters", 201, "StartTime and EndTime are required")
            else -> {
                val times = store.appointmentStore.freeSlots(type, start, end).map { it.first }
                success(times.size) + "<Times>" + times.joinToString("") { "<dateTime>${it.format(LOCAL)}</dateTime>" } + "</Times>"
            }
        }
        respond(exchange, "GetActiveSessionTimes", result)
    }

    /**
     * `FunctionDataXml` (DataService): the function `FitnessMobile_GetSessionTypesFilteredID` answers the site's
     * appointment types whose program is one of the `@typegroupN` parameters (all when none is given), one `<Row>` each.
     */
    private fun functionData(exchange: HttpExchange, request: Element) {
        val siteId = request.text("SiteIDs")?.toLongOrNull()
        val function = request.text("FunctionName")
        val params = request.getElementsByTagNameNS("*", "FunctionParam")
        val programIds = (0 until params.length).map { params.item(it) as Element }
            .filter { it.text("ParamName")?.startsWith("@typegroup") == true }
            .mapNotNull { it.text("ParamValue")?.toLongOrNull() }
        val result = when {
            function == "FitnessMobile_getStudioBillingInfoRequired" && siteId != null -> billingInfoAlerts(store, siteId, ::success)
            function != "FitnessMobile_GetSessionTypesFilteredID" -> failure("InvalidParameters", 201, "Unknown function $function")
            siteId == null -> failure("InvalidParameters", 201, "SiteIDs is required")
            else -> {
                val types = store.appointmentStore.types(siteId).filter { programIds.isEmpty() || it.programId in programIds }
                success(types.size) + "<Results>" + types.joinToString("") {
                    "<Row><SessionTypeID>${it.id}</SessionTypeID><SessionTypeName>${it.name.escaped()}</SessionTypeName>" +
                        "<ProgramName>${it.programName.escaped()}</ProgramName><Description>${it.description.escaped()}</Description>" +
                        "<DefaultTimeLength>${it.durationMinutes}</DefaultTimeLength></Row>"
                } + "</Results>"
            }
        }
        respond(exchange, "FunctionDataXml", result)
    }

    /**
     * `GetEnrollments` (ClassService): the site's seeded courses whose first session falls between StartDate and
     * EndDate, with their description, dates, start and end time, instructor and location. (The seeded courses name no
     * program, so ProgramIDs narrow nothing.)
     */
    private fun enrollments(exchange: HttpExchange, request: Element) {
        val siteId = request.text("SiteIDs")?.toLongOrNull()
        val start = request.text("StartDate")?.let { runCatching { java.time.LocalDate.parse(it) }.getOrNull() }
        val end = request.text("EndDate")?.let { runCatching { java.time.LocalDate.parse(it) }.getOrNull() }
        val result = if (siteId == null || start == null || end == null) {
            failure("InvalidParameters", 201, "SiteIDs, StartDate and EndDate are required")
        } else {
            val today = java.time.LocalDate.ofInstant(java.time.Instant.ofEpochMilli(store.clock()), java.time.ZoneOffset.UTC)
            val courses = store.data.courses.filter { it.siteId == siteId }
                .map { it to today.plusDays(it.startsInDays.toLong()) }
                .filter { (_, first) -> !first.isBefore(start) && !first.isAfter(end) }
            success(courses.size) + "<Enrollments>" + courses.joinToString("") { (course, first) ->
                val startTime = java.time.LocalTime.parse(course.startTime)
                val staff = store.data.staff.find { it.id == course.staffId }
                val location = store.data.locations.find { it.siteId == course.siteId && it.locationId == course.locationId }
                "<ClassSchedule><ID>${course.classScheduleId}</ID>" +
                    "<ClassDescription><ID>${course.classScheduleId}</ID><Name>${course.name.escaped()}</Name>" +
                    "<Description>${course.description.escaped()}</Description></ClassDescription>" +
                    "<StartDate>$first</StartDate><EndDate>${first.plusWeeks(course.sessions - 1L)}</EndDate>" +
                    "<StartTime>$startTime:00</StartTime><EndTime>${startTime.plusMinutes(course.durationMinutes.toLong())}:00</EndTime>" +
                    (staff?.let { "<Staff><ID>${it.id}</ID><Name>${"${it.firstName} ${it.lastName}".escaped()}</Name></Staff>" } ?: "") +
                    (location?.let { "<Location><ID>${it.locationId}</ID><Name>${it.name.escaped()}</Name></Location>" } ?: "") +
                    "</ClassSchedule>"
            } + "</Enrollments>"
        }
        respond(exchange, "GetEnrollments", result)
    }

    private companion object {
        val LOCAL: java.time.format.DateTimeFormatter = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
    }

    private fun Element.text(tag: String): String? =
        getElementsByTagNameNS("*", tag).item(0)?.textContent?.trim()?.takeIf { it.isNotEmpty() }

    private fun success(count: Int) =
        "<Status>Success</Status><ErrorCode>200</ErrorCode><XMLDetail>Full</XMLDetail>" +
            "<ResultCount>$count</ResultCount><CurrentPageIndex>0</CurrentPageIndex><TotalPageCount>1</TotalPageCount>"

    private fun failure(status: String, code: Int, message: String) =
        "<Status>$status</Status><ErrorCode>$code</ErrorCode><Message>${message.escaped()}</Message><XMLDetail>Full</XMLDetail>"

    private fun String.escaped() = replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")

    private fun respond(exchange: HttpExchange, operation: String, result: String) {
        val xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
            "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>" +
            "<${operation}Response xmlns=\"http://clients.mindbodyonline.com/api/0_5\"><${operation}Result>$result</${operation}Result></${operation}Response>" +
            "</soap:Body></soap:Envelope>"
        val bytes = xml.toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.set("Content-Type", "text/xml; charset=utf-8")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
