// Stand-in for the maker's domain library: an appointment visit as the appointment service sends it.
package com.mindbodyonline.domain

import java.util.Calendar

/** A booked appointment (a visit of an appointment type); field names as the service's JSON spells them. */
class AppointmentTypeVisit {
    var SiteID: Long = 0
    var SiteLocationID: Long = 0
    var LocationName: String? = null
    var StartDateTime: String? = null
    var EndDateTime: String? = null
    var AppointmentTypeID: Long = 0
    var Name: String? = null
    var ProgramType: String? = null
    var AppointmentTypeDescription: String? = null
    var Staff: VisitStaff = VisitStaff()
    var VisitDataId: Long = 0
    var SiteVisitID: Long = 0
    var Statuses: List<VisitStatus> = emptyList()
    var isLateCancellable: Boolean = false
    var isEarlyCancellable: Boolean = false
    var isCancelled: Boolean = false

    /** Start and end as calendars, read from the site's local date-times (ISO, without zone). */
    val startCal: Calendar get() = calendarOf(StartDateTime)
    val endCal: Calendar get() = calendarOf(EndDateTime)

    class VisitStaff {
        var id: Long = 0
        var firstName: String? = null
        var lastName: String? = null
        var imageUrl: String? = null
        var bio: String? = null
    }

    class VisitStatus {
        var statusCodeId: Int = 0
    }

    private fun calendarOf(text: String?): Calendar = Calendar.getInstance().apply {
        text?.let { timeInMillis = java.time.LocalDateTime.parse(it).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli() }
    }
}
