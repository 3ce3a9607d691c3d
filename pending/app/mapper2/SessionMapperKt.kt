package app.mapper2

import com.weldaza.fma.core.domain.VisitDetails.SecondaryVisitType
import com.weldaza.fma.core.domain.VisitEntity
import com.weldaza.fma.core.domain.WaitlistState.NoWaitlist
import com.weldaza.fma.core.domain.WaitlistState.Waitlist
import p5.CancelAppointmentRequest
import p5.SessionDetail

fun VisitEntity.toSummary(): CancelAppointmentRequest =
    CancelAppointmentRequest(
        name =  siteVisitId,
        description = location.locationId.toString()
    )

fun VisitEntity.toDetail(): SessionDetail {
    val secondary = details as? SecondaryVisitType ?: throw IllegalStateException()
    if(secondary.visit.waitlistState is NoWaitlist) {
        return SessionDetail(
            id = location.locationId.toString(),
            name = siteVisitId
        )
    }

    val waitlist = secondary.visit.waitlistState as? Waitlist ?: throw IllegalStateException()
    return SessionDetail(
        id = location.locationId.toString(),
        name = waitlist.entity.classId,
        description = true
    )
}
