// Server stand-in (the vendor's business API): appointment types, staff availability and appointment visits.
package stubserver

import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId

/**
 * Appointments of the seeded [AppointmentTypeRecord]s: each type is given at its location by its staff every
 * day between [AppointmentTypeRecord.startTime] and [AppointmentTypeRecord.endTime] (location time), in slots of
 * [AppointmentTypeRecord.durationMinutes]. A booked appointment takes its staff member's time; cancelling frees it.
 */
class AppointmentStore(private val store: ServerStore) {

    /** A booked (or, at a site that takes requests only, requested) appointment of [memberId]. */
    class AppointmentVisit(
        val id: Long,
        val memberId: String,
        val type: AppointmentTypeRecord,
        val staffId: Long,
        val start: LocalDateTime,
        val end: LocalDateTime,
        val notes: String,
        val requested: Boolean,
        var cancelled: Boolean = false,
    )

    private val visits = mutableListOf<AppointmentVisit>()
    private var nextId = 80001L

    fun types(siteId: Long): List<AppointmentTypeRecord> = store.data.appointmentTypes.filter { it.siteId == siteId }

    fun type(siteId: Long, id: Long): AppointmentTypeRecord? = types(siteId).find { it.id == id }

    fun location(type: AppointmentTypeRecord): ServerData.Location? =
        store.data.locations.find { it.siteId == type.siteId && it.locationId == type.locationId }

    private fun zone(type: AppointmentTypeRecord): ZoneId = ZoneId.of(location(type)?.timeZone ?: "UTC")

    /** Now at the type's location. */
    fun now(type: AppointmentTypeRecord): LocalDateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(store.clock()), zone(type))

    /** Whether [staffId] has no appointment (other than cancelled ones) overlapping [start]–[end]. */
    fun isFree(staffId: Long, start: LocalDateTime, end: LocalDateTime): Boolean =
        visits.none { !it.cancelled && it.staffId == staffId && it.start < end && start < it.end }

    /** The free slot starts of [type] between [from] and [to], each with the staff members free then. */
    fun freeSlots(type: AppointmentTypeRecord, from: LocalDateTime, to: LocalDateTime, staffId: Long? = null): List<Pair<LocalDateTime, List<Long>>> {
        val now = now(type)
        val result = mutableListOf<Pair<LocalDateTime, List<Long>>>()
        var day: LocalDate = from.toLocalDate()
        while (!day.isAfter(to.toLocalDate())) {
            var start = day.atTime(LocalTime.parse(type.startTime))
            val close = day.atTime(LocalTime.parse(type.endTime))
            while (!start.plusMinutes(type.durationMinutes.toLong()).isAfter(close)) {
                val end = start.plusMinutes(type.durationMinutes.toLong())
                if (!start.isBefore(from) && !start.isAfter(to) && start.isAfter(now)) {
                    val free = type.staffIds.filter { (staffId == null || it == staffId) && isFree(it, start, end) }
                    if (free.isNotEmpty()) result += start to free
                }
                start = end
            }
            day = day.plusDays(1)
        }
        return result
    }

    /** Books [type] with [staffId] at [start] for [memberId]; the refusal when the time is not free. */
    fun book(memberId: String, type: AppointmentTypeRecord, staffId: Long, start: LocalDateTime, notes: String, requestsOnly: Boolean): Pair<AppointmentVisit?, ClassStore.Refusal?> {
        val end = start.plusMinutes(type.durationMinutes.toLong())
        val offered = freeSlots(type, start, start, staffId).any { it.first == start }
        return when {
            staffId !in type.staffIds -> null to ClassStore.Refusal(400, "StaffNotAvailable", "The staff member does not give this appointment")
            !offered -> null to ClassStore.Refusal(409, "InvalidTime", "The time is not available")
            type.requiresPayment -> null to ClassStore.Refusal(402, "PaymentRequired", "The appointment requires payment")
            else -> AppointmentVisit(nextId++, memberId, type, staffId, start, end, notes, requestsOnly).let { visits += it; it to null }
        }
    }

    /** The member's appointments not cancelled (cancelled ones too with [includeCanceled]). */
    fun visitsOf(memberId: String, includeCanceled: Boolean = false): List<AppointmentVisit> =
        visits.filter { it.memberId == memberId && (includeCanceled || !it.cancelled) }

    fun visit(memberId: String, id: Long): AppointmentVisit? = visits.find { it.id == id && it.memberId == memberId }

    /** Cancels the member's appointment [id] before it starts, freeing the staff member's time. */
    fun cancel(memberId: String, id: Long): ClassStore.Refusal? {
        val visit = visit(memberId, id)?.takeIf { !it.cancelled } ?: return ClassStore.Refusal(404, "AppointmentNotFound", "No appointment $id")
        if (!visit.start.isAfter(now(visit.type))) return ClassStore.Refusal(400, "AppointmentHasStarted", "The appointment has started")
        visit.cancelled = true
        return null
    }

    /** Cancelling within this many hours of the start is a late cancel. */
    fun isLate(visit: AppointmentVisit): Boolean = visit.start.isBefore(now(visit.type).plusHours(LATE_CANCEL_HOURS))

    companion object {
        const val LATE_CANCEL_HOURS = 24L
    }
}

/** An appointment type a site offers at one location, with the staff giving it and their daily hours. */
class AppointmentTypeRecord {
    var id: Long = 0
    var siteId: Long = 0
    var locationId: Int = 0
    var programId: Long = 0
    var programName: String = ""
    var name: String = ""
    var description: String = ""
    var durationMinutes: Int = 60
    var staffIds: List<Long> = emptyList()
    var startTime: String = "09:00"
    var endTime: String = "17:00"
    var requiresPayment: Boolean = false
}
