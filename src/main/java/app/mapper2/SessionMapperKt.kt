/*
 * Builds cancellation request types from a VisitEntity. toSummary sends the visit id with the site
 * id as a string. toDetail accepts only secondary visit details and throws IllegalStateException
 * otherwise.
 */
package app.mapper2

import com.weldaza.fma.core.domain.VisitDetails.SecondaryVisitType
import com.weldaza.fma.core.domain.VisitEntity
import com.weldaza.fma.core.domain.WaitlistState.NoWaitlist
import com.weldaza.fma.core.domain.WaitlistState.Waitlist
import cancellation.CancelAppointmentRequest
import cancellation.SessionDetail

fun VisitEntity.toSummary(): CancelAppointmentRequest =
    CancelAppointmentRequest(
        appointmentId = siteVisitId,
        siteId = location.siteId.toString()
    )

fun VisitEntity.toDetail(): SessionDetail {
    val secondary = details as? SecondaryVisitType ?: throw IllegalStateException()
    // Without a waitlist, the session id is the visit's own id and lateCancel keeps its default.
    if(secondary.classVisitDetails.waitlisting is NoWaitlist) {
        return SessionDetail(
            locationSubscriberId = location.siteId.toString(),
            sessionId = siteVisitId
        )
    }

    // Any waitlisting other than Waitlist throws here. A waitlisted visit uses the waitlist
    // entity's id as the session id and always sets lateCancel.
    val waitlist = secondary.classVisitDetails.waitlisting as? Waitlist ?: throw IllegalStateException()
    return SessionDetail(
        locationSubscriberId = location.siteId.toString(),
        sessionId = waitlist.entity.id,
        lateCancel = true
    )
}
