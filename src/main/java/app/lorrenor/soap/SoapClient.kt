package app.lorrenor.soap

import android.util.Xml
import com.weldaza.fma.model.GetActiveSessionTimesResponse
import com.weldaza.fma.model.GetSessionTypesResponse
import com.weldaza.fma.model.ClientAlert
import com.weldaza.fma.model.GetStudioBillingInfoRequiredResponse
import com.weldaza.fma.server.api.xml.parsers.GetStudioBillingInfoRequiredResponseParser
import com.weldaza.fma.model.ClassSchedule
import com.weldaza.fma.model.GetEnrollmentsResponse
import com.weldaza.fma.server.api.xml.parsers.GetEnrollmentsResponseParser
import com.weldaza.fma.model.SessionType
import com.weldaza.fma.server.api.xml.parsers.GetSessionTypesResponseParser
import com.weldaza.fma.model.Time
import com.weldaza.fma.server.api.xml.parsers.GetActiveSessionTimesResponseParser
import java.io.IOException
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.xmlpull.v1.XmlPullParser
import site.SiteLocation

/**
 * The transport of the SOAP API v0.5: posts the envelopes [SoapRequestBuilder] builds to the appointment
 * service at [baseUrl] and reads the answers with the response parsers.
 */
class SoapClient(private val baseUrl: String, private val client: OkHttpClient = OkHttpClient()) {

    /** The bookable start times of appointment type [sessionTypeId] at site [siteId] between the two dates. */
    suspend fun getActiveSessionTimes(siteId: String, sessionTypeId: Long, startDate: Date, endDate: Date): List<Time> {
        val envelope = SoapRequestBuilder.buildGetActiveSessionTimes(
            SiteLocation.of(siteId),
            SoapRequestBuilder.SessionTimeQuery(sessionTypeId.toInt(), startDate, endDate)
        )
        val response: GetActiveSessionTimesResponse = post(APPOINTMENT_SERVICE, "GetActiveSessionTimes", envelope) { parser ->
            GetActiveSessionTimesResponseParser().parse(parser)
        }
        if (!response.isSuccess) throw IOException(response.message ?: response.status)
        return response.times.orEmpty()
    }

    /** The appointment types of site [siteId] in programs [programIds] (all when empty): the data function of session types. */
    suspend fun getSessionTypes(siteId: String, programIds: List<Int>): List<SessionType> {
        val envelope = SoapRequestBuilder.buildFunctionDataSessionTypes(
            SiteLocation.of(siteId),
            SoapRequestBuilder.SessionTypeFilter(programIds.joinToString(","))
        )
        val response: GetSessionTypesResponse = post(DATA_SERVICE, "FunctionDataXml", envelope) { parser ->
            GetSessionTypesResponseParser().parse(parser)
        }
        if (!response.isSuccess) throw IOException(response.message ?: response.status)
        return response.sessionTypes.orEmpty()
    }

    /** The courses (enrollments) of site [siteId] in programs [programIds] (all when empty) in the year from [startDate]. */
    suspend fun getEnrollments(siteId: String, programIds: List<Int>, startDate: Date): List<ClassSchedule> {
        val envelope = SoapRequestBuilder.buildGetEnrollments(
            SiteLocation.of(siteId),
            SoapRequestBuilder.EnrollmentQuery(startDate, programIds.joinToString(","))
        )
        val response: GetEnrollmentsResponse = post(CLASS_SERVICE, "GetEnrollments", envelope) { parser ->
            GetEnrollmentsResponseParser().parse(parser)
        }
        if (!response.isSuccess) throw IOException(response.message ?: response.status)
        return response.enrollments.orEmpty()
    }

    /** Whether site [siteId] requires billing info (a card on file) before a client books online: its data function's alerts. */
    suspend fun getStudioBillingInfoRequired(siteId: String): Boolean {
        val envelope = SoapRequestBuilder.buildFunctionDataBillingRequired(SiteLocation.of(siteId))
        val response: GetStudioBillingInfoRequiredResponse = post(DATA_SERVICE, "FunctionDataXml", envelope) { parser ->
            GetStudioBillingInfoRequiredResponseParser().parse(parser)
        }
        if (!response.isSuccess) throw IOException(response.message ?: response.status)
        return response.clientAlerts.orEmpty().any { it.type == ClientAlert.ClientAlertType.MISSING_BILLING_INFO }
    }

    private suspend fun <T> post(service: String, action: String, envelope: String, read: (XmlPullParser) -> T): T =
        withContext(Dispatchers.IO) {
            val request = Request.Builder()
                .url(baseUrl.trimEnd('/') + service)
                .header("SOAPAction", "\"$NAMESPACE/$action\"")
                .post(envelope.toRequestBody("text/xml; charset=utf-8".toMediaType()))
                .build()
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw IOException("SOAP $action: HTTP ${response.code}")
                val parser = Xml.newPullParser()
                parser.setInput(response.body!!.charStream())
                // Down to the operation's result element, then let the parser read it
                while (parser.next() != XmlPullParser.END_DOCUMENT) {
                    if (parser.eventType == XmlPullParser.START_TAG && parser.name == "${action}Result") return@use read(parser)
                }
                throw IOException("SOAP $action: no ${action}Result")
            }
        }

    companion object {
        const val NAMESPACE = "http://clients.mindbodyonline.com/api/0_5"
        const val APPOINTMENT_SERVICE = "/0_5/AppointmentService.asmx"
        const val DATA_SERVICE = "/0_5/DataService.asmx"
        const val CLASS_SERVICE = "/0_5/ClassService.asmx"
    }
}
