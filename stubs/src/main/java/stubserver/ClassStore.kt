// Server stand-in (the vendor's business API): class instances over the coming weeks, visits and waitlists.
package stubserver

import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime

/**
 * The class schedule of the seeded [ClassSeriesRecord]s for [DAYS_AHEAD] days from the store's clock (each
 * location's own day), and the members' visits and waitlist entries. Every access is synchronized.
 */
class ClassStore(private val store: ServerStore) {

    /** One class on one day; [otherClients] holds the places taken by clients other than the members. */
    class ClassInstance(
        val id: Long,
        val series: ClassSeriesRecord,
        val location: ServerData.Location,
        val start: ZonedDateTime,
        val end: ZonedDateTime,
        var otherClients: Int,
        var otherWaitlisted: Int,
    )

    class Visit(val id: Long, val memberId: String, val classId: Long, var signedIn: Boolean = false)

    class WaitlistEntry(val id: Long, val memberId: String, val classId: Long)

    /** A spot reservation of the class [classId]: pending while the member books, confirmed once it holds [spot] for [visitId]. */
    class SpotReservation(val id: String, val classId: Long, var spot: String?, var visitId: Long? = null)

    /** Why a booking or waitlist request is refused: [status] and [error] of the answer. */
    class Refusal(val status: Int, val error: String, val description: String)

    private val classes: List<ClassInstance> = generate()
    private val visits = mutableListOf<Visit>()
    private val waitlist = mutableListOf<WaitlistEntry>()
    private val cancelledVisits = mutableListOf<Visit>()
    private var nextVisitId = 50001L
    private var nextWaitlistId = 70001L
    private val spotReservations = mutableListOf<SpotReservation>()
    private var nextReservationId = 90001L
    /** The pass that paid for each visit to a class that needs payment (given back when the visit is cancelled). */
    private val paidBy = mutableMapOf<Long, PassRecord>()

    private fun now(): Instant = Instant.ofEpochMilli(store.clock())

    private fun generate(): List<ClassInstance> {
        var nextId = 10001L
        val result = mutableListOf<ClassInstance>()
        val now = now()
        for (dayOffset in 0 until DAYS_AHEAD) {
            store.data.classSeries.forEach { series ->
                val location = store.data.locations.find { it.gymId == series.gymId } ?: return@forEach
                val zone = ZoneId.of(location.timeZone)
                val date = LocalDate.ofInstant(now, zone).plusDays(dayOffset.toLong())
                if (series.days.isNotEmpty() && series.days.none { DayOfWeek.valueOf(it) == date.dayOfWeek }) return@forEach
                val start = ZonedDateTime.of(date, LocalTime.parse(series.startTime), zone)
                result += ClassInstance(
                    nextId++, series, location, start, start.plusMinutes(series.durationMinutes),
                    series.registered, series.waitlisted,
                )
            }
        }
        return result.sortedBy { it.start.toInstant() }
    }

    @Synchronized
    fun classById(id: Long): ClassInstance? = classes.find { it.id == id }

    /** Classes of [siteId] (at [locationId] when given) from [startDate] to [endDate] in the location's days. */
    @Synchronized
    fun schedule(siteId: Long, locationId: Int?, programIds: Set<Long>, startDate: LocalDate, endDate: LocalDate): List<ClassInstance> =
        classes.filter {
            it.location.siteId == siteId &&
                (locationId == null || it.location.locationId == locationId) &&
                (programIds.isEmpty() || it.series.programId in programIds) &&
                it.start.toLocalDate() in startDate..endDate
        }

    @Synchronized
    fun registered(instance: ClassInstance): Int = instance.otherClients + visits.count { it.classId == instance.id }

    @Synchronized
    fun visitOf(memberId: String?, instance: ClassInstance): Visit? =
        visits.find { it.memberId == memberId && it.classId == instance.id }

    @Synchronized
    fun waitlistEntryOf(memberId: String?, instance: ClassInstance): WaitlistEntry? =
        waitlist.find { it.memberId == memberId && it.classId == instance.id }

    /** 1-based place of [entry] on its class's waitlist, after the other clients already waiting. */
    @Synchronized
    fun waitlistPosition(entry: WaitlistEntry): Int {
        val instance = classById(entry.classId) ?: return 0
        return instance.otherWaitlisted + waitlist.filter { it.classId == entry.classId }.indexOf(entry) + 1
    }

    private fun waitlistSize(instance: ClassInstance) = instance.otherWaitlisted + waitlist.count { it.classId == instance.id }

    fun isFull(instance: ClassInstance) = registered(instance) >= instance.series.capacity

    fun hasStarted(instance: ClassInstance) = !now().isBefore(instance.start.toInstant())

    /** Another class the member is booked in that overlaps [instance]. */
    @Synchronized
    fun overlappingBooking(memberId: String, instance: ClassInstance): ClassInstance? =
        visits.filter { it.memberId == memberId && it.classId != instance.id }
            .mapNotNull { classById(it.classId) }
            .find { it.start.isBefore(instance.end) && instance.start.isBefore(it.end) }

    /**
     * The bookability status id of [instance] for [memberId] (null: nobody signed in), as the business API
     * reports it: 2 booked, 16 signed in, 13 waitlisted, 4 outside the booking window (started), 3 booked at
     * this time elsewhere, 6 full with a waitlist (17 when a pass is needed), 5 full, 8 a pass is needed (none of the
     * member's passes pays for the class, [passPaying]), 1 bookable.
     */
    @Synchronized
    fun statusId(memberId: String?, instance: ClassInstance): Int {
        visitOf(memberId, instance)?.let { return if (it.signedIn) 16 else 2 }
        if (waitlistEntryOf(memberId, instance) != null) return 13
        if (hasStarted(instance)) return 4
        if (memberId != null && overlappingBooking(memberId, instance) != null) return 3
        if (isFull(instance)) {
            val waitlistOpen = waitlistSize(instance) < instance.series.waitlistCapacity
            return when {
                !waitlistOpen -> 5
                instance.series.requiresPayment && store.passPaying(memberId, instance) == null -> 17
                else -> 6
            }
        }
        return if (instance.series.requiresPayment && store.passPaying(memberId, instance) == null) 8 else 1
    }

    /** Books [memberId] into [instance]: takes a place and leaves the waitlist; the refusal when it cannot. */
    @Synchronized
    fun book(memberId: String, instance: ClassInstance): Pair<Visit?, Refusal?> {
        val refusal = when {
            visitOf(memberId, instance) != null -> Refusal(409, "AlreadyBooked", "The client is already booked into this class")
            hasStarted(instance) -> Refusal(400, "OutsideBookingWindow", "The class is outside the booking window")
            isFull(instance) -> Refusal(409, "ClassFull", "The class is full")
            overlappingBooking(memberId, instance) != null -> Refusal(409, "BookedAtThisTime", "The client is booked into another class at this time")
            instance.series.requiresPayment && store.passPaying(memberId, instance) == null ->
                Refusal(402, "PaymentRequired", "The client has no pricing option for this class")
            else -> null
        }
        if (refusal != null) return null to refusal
        waitlistEntryOf(memberId, instance)?.let { waitlist.remove(it) }
        val pass = if (instance.series.requiresPayment) store.passPaying(memberId, instance) else null
        return Visit(nextVisitId++, memberId, instance.id).also { visit ->
            visits += visit
            pass?.let { store.useSession(it); paidBy[visit.id] = it }
        } to null
    }

    /** Cancels visit [visitId] of [memberId] before its class starts, freeing its place; the refusal when it cannot. */
    @Synchronized
    fun cancelVisit(memberId: String, visitId: Long): Refusal? {
        val visit = visits.find { it.id == visitId && it.memberId == memberId }
            ?: return Refusal(404, "VisitNotFound", "The client has no visit $visitId")
        val instance = classById(visit.classId)
        if (instance != null && hasStarted(instance)) return Refusal(400, "ClassHasStarted", "The class has started")
        visits.remove(visit)
        cancelledVisits += visit
        // A late cancel uses up the session the visit took
        val early = instance == null || !now().plusSeconds(LATE_CANCEL_HOURS * 3600).isAfter(instance.start.toInstant())
        paidBy.remove(visit.id)?.let { if (early) store.returnSession(it) }
        return null
    }

    /**
     * Whether [memberId] can cancel visit [visitId]: "EarlyCancellable", "LateCancellable" (less than
     * [LATE_CANCEL_HOURS] before the class), "ClassHasStartedOrCannotCancelInConsumerMode" or
     * "VisitAlreadyCancelled"; null for a visit the member never had.
     */
    @Synchronized
    fun cancellability(memberId: String, visitId: Long): String? {
        if (cancelledVisits.any { it.id == visitId && it.memberId == memberId }) return "VisitAlreadyCancelled"
        val visit = visits.find { it.id == visitId && it.memberId == memberId } ?: return null
        val instance = classById(visit.classId) ?: return null
        return when {
            hasStarted(instance) -> "ClassHasStartedOrCannotCancelInConsumerMode"
            now().plusSeconds(LATE_CANCEL_HOURS * 3600).isAfter(instance.start.toInstant()) -> "LateCancellable"
            else -> "EarlyCancellable"
        }
    }

    /** [memberId]'s visits, each with whether it was cancelled (cancelled ones only when [includeCanceled]). */
    @Synchronized
    fun visitsOf(memberId: String, includeCanceled: Boolean): List<Pair<Visit, Boolean>> =
        visits.filter { it.memberId == memberId }.map { it to false } +
            if (includeCanceled) cancelledVisits.filter { it.memberId == memberId }.map { it to true } else emptyList()

    /** [memberId]'s waitlist entries. */
    @Synchronized
    fun waitlistOf(memberId: String): List<WaitlistEntry> = waitlist.filter { it.memberId == memberId }

    /** How many visits [memberId] has to classes of [ownerId]'s sites held from [start] to [end]. */
    @Synchronized
    fun visitCount(memberId: String, ownerId: Int, start: Instant, end: Instant): Int {
        val siteIds = store.data.sites.filter { it.ownerId == ownerId }.map { it.id }.toSet()
        return visits.filter { it.memberId == memberId }
            .mapNotNull { classById(it.classId) }
            .count { it.location.siteId in siteIds && !it.start.toInstant().isBefore(start) && !it.start.toInstant().isAfter(end) }
    }

    /** Puts [memberId] on the waitlist of a full [instance]; the refusal when it cannot. */
    @Synchronized
    fun joinWaitlist(memberId: String, instance: ClassInstance): Pair<WaitlistEntry?, Refusal?> {
        val refusal = when {
            visitOf(memberId, instance) != null -> Refusal(409, "AlreadyBooked", "The client is already booked into this class")
            waitlistEntryOf(memberId, instance) != null -> Refusal(409, "AlreadyWaitlisted", "The client is already on the waitlist")
            hasStarted(instance) -> Refusal(400, "OutsideBookingWindow", "The class is outside the booking window")
            !isFull(instance) -> Refusal(409, "ClassNotFull", "The class has places left; book it instead")
            waitlistSize(instance) >= instance.series.waitlistCapacity -> Refusal(409, "WaitlistFull", "The waitlist is full")
            else -> null
        }
        if (refusal != null) return null to refusal
        return WaitlistEntry(nextWaitlistId++, memberId, instance.id).also { waitlist += it } to null
    }

    /** Takes [memberId]'s waitlist entry [entryId] off its waitlist; false when there is none. */
    @Synchronized
    fun leaveWaitlist(memberId: String, entryId: Long): Boolean = waitlist.removeIf { it.id == entryId && it.memberId == memberId }

    /** The spots of [instance]'s spot map (none: the class has no spot map) and which are taken by a booked visit. */
    @Synchronized
    fun spots(instance: ClassInstance): List<Pair<String, Boolean>> =
        instance.series.spots.map { spot -> spot to (spotHolder(instance, spot) != null) }

    /** The confirmed reservation holding [spot] in [instance] for a visit that is still booked. */
    private fun spotHolder(instance: ClassInstance, spot: String): SpotReservation? =
        spotReservations.find { r -> r.classId == instance.id && r.spot == spot && visits.any { it.id == r.visitId } }

    /** Starts a reservation of [spot] (null: any spot) in [instance]; null for a spot the map does not hold. */
    @Synchronized
    fun startReservation(instance: ClassInstance, spot: String?): SpotReservation? {
        if (spot != null && spot !in instance.series.spots) return null
        return SpotReservation("R${nextReservationId++}", instance.id, spot).also { spotReservations += it }
    }

    /**
     * Confirms reservation [reservationId] for the booked visit [visitId] on [spot] (null: the reservation's own
     * spot, else the first free one); the refusal when the visit is not booked or the spot is taken.
     */
    @Synchronized
    fun confirmReservation(reservationId: String, visitId: Long, spot: String?): Pair<SpotReservation?, Refusal?> {
        val reservation = spotReservations.find { it.id == reservationId }
            ?: return null to Refusal(404, "ReservationNotFound", "No reservation $reservationId")
        val visit = visits.find { it.id == visitId && it.classId == reservation.classId }
            ?: return null to Refusal(409, "VisitNotBooked", "Visit $visitId is not booked into the class")
        val instance = classById(visit.classId)!!
        val chosen = spot ?: reservation.spot ?: instance.series.spots.firstOrNull { spotHolder(instance, it) == null }
            ?: return null to Refusal(409, "NoSpotLeft", "Every spot is taken")
        if (chosen !in instance.series.spots) return null to Refusal(404, "SpotNotFound", "No spot $chosen")
        if (spotHolder(instance, chosen)?.let { it.visitId != visitId } == true) {
            return null to Refusal(409, "SpotTaken", "Spot $chosen is taken")
        }
        reservation.spot = chosen
        reservation.visitId = visitId
        return reservation to null
    }

    /** The confirmed reservation of the still booked visit [visitId]. */
    @Synchronized
    fun reservationOfVisit(visitId: Long): SpotReservation? =
        spotReservations.find { r -> r.visitId == visitId && visits.any { it.id == visitId } }

    companion object {
        /** How many days of classes the schedule holds, from today. */
        const val DAYS_AHEAD = 14

        /** Cancelling a visit less than this many hours before its class is a late cancel. */
        const val LATE_CANCEL_HOURS = 12L
    }
}
